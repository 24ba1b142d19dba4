/*
 * Converts ProductDTO to and from a JSON object with Moshi. It maps 28 JSON keys onto the DTO's
 * constructor parameters and hands each value to a per-type adapter built once when the adapter is
 * created. Reading collects every key into locals, rejects explicit nulls on non-null properties,
 * skips unknown keys, and records in a bit mask which defaulted parameters were present. If all
 * defaulted parameters were present, it calls the primary constructor directly; otherwise it
 * reflectively calls Kotlin's defaults constructor, cached in constructorRef, so absent values
 * take their declared defaults. Writing emits all 28 keys in a fixed order.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.ssg.SsgPriceDTO

class ProductDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDTO>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches in fromJson and the bit positions in mask0; for example, "dataPrice" is index 10
     * and clears bit 10. Four keys differ from the property they fill: "photosResized",
     * "orderDeny", "btn" and "remainsData" feed imagesResized, isDeny, buttonInfo and dateRemains.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "nsiCode", "isHit", "isNew", "isAlco", "seasonalBan", "images", "barcode",
        "photosResized", "dataPrice", "orderDeny", "rating", "isAvailable", "inFavorites", "inBeam",
        "beamCanEdit", "slicing", "actions", "active", "infoStyle", "packPluralForms",
        "luchProject", "btn", "dataPack", "ssg", "vintage", "remainsData"
    )
    /**
     * Shared by id and name; fromJson turns a JSON null from it into an exception rather than
     * storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nsiCode")
    /**
     * The primitive Boolean adapter serves every non-null flag (isHit, isNew, seasonalBan,
     * orderDeny, isAvailable, inFavorites, inBeam, beamCanEdit, slicing, active), while isAlco
     * uses the boxed type below so it can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isHit")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAlco")
    /**
     * One instance serves images, barcode and packPluralForms, since all three are nullable lists
     * of strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "images")
    /**
     * Reads photosResized as a list of maps whose keys become boxed Ints.
     */
    private val nullableListOfMapOfIntStringAdapter: JsonAdapter<List<Map<Int, String>>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, String::class.java)),
        emptySet(), "imagesResized")
    private val nullableDataPriceDTOAdapter: JsonAdapter<DataPriceDTO?> = moshi.adapter(DataPriceDTO::class.java, emptySet(), "dataPrice")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "rating")
    private val nullableListOfActionDTOAdapter: JsonAdapter<List<ActionDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActionDTO::class.java), emptySet(), "actions")
    private val nullableInfoStyleDTOAdapter: JsonAdapter<InfoStyleDTO?> = moshi.adapter(InfoStyleDTO::class.java, emptySet(), "infoStyle")
    /**
     * Shared by luchProject and vintage.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "luchProject")
    private val nullableButtonInfoDTOAdapter: JsonAdapter<ButtonInfoDTO?> = moshi.adapter(ButtonInfoDTO::class.java, emptySet(), "buttonInfo")
    private val nullableDataPackDTOAdapter: JsonAdapter<DataPackDTO?> = moshi.adapter(DataPackDTO::class.java, emptySet(), "dataPack")
    private val nullableSsgPriceDTOAdapter: JsonAdapter<SsgPriceDTO?> = moshi.adapter(SsgPriceDTO::class.java, emptySet(), "ssg")
    private val nullableDateRemainsDTOAdapter: JsonAdapter<DateRemainsDTO?> = moshi.adapter(DateRemainsDTO::class.java, emptySet(), "dateRemains")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later objects with
     * absent keys skip getDeclaredConstructor; it is volatile so a reference written by one thread
     * is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ProductDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProductDTO)"

    override fun fromJson(reader: JsonReader): ProductDTO {
        // Locals start null, so a required property that is still null after the loop means its
        // key was absent; these are checked only after the whole object has been consumed.
        var localId: String? = null
        var localName: String? = null
        var localNsiCode: String? = null
        var localIsHit: Boolean? = null
        var localIsNew: Boolean? = null
        var localIsAlco: Boolean? = null
        var localSeasonalBan: Boolean? = null
        // For defaulted nullable properties such as these, a null local can mean either an absent
        // key or an explicit JSON null; only the mask bit tells the two apart.
        var localImages: List<String>? = null
        var localBarcode: List<String>? = null
        var localImagesResized: List<Map<Int, String>>? = null
        var localDataPrice: DataPriceDTO? = null
        // These non-null defaulted properties start with placeholder values rather than null, so
        // the !! in the fast path cannot fail. When a key is absent, its mask bit stays set and
        // the defaults constructor replaces the placeholder with the declared default.
        var localIsDeny: Boolean? = false
        var localRating: Double? = 0.0
        var localIsAvailable: Boolean? = false
        var localInFavorites: Boolean? = false
        var localInBeam: Boolean? = false
        var localBeamCanEdit: Boolean? = false
        var localSlicing: Boolean? = false
        var localActions: List<ActionDTO>? = null
        var localActive: Boolean? = null
        var localInfoStyle: InfoStyleDTO? = null
        var localPackPluralForms: List<String>? = null
        var localLuchProject: Int? = null
        var localButtonInfo: ButtonInfoDTO? = null
        var localDataPack: DataPackDTO? = null
        var localSsg: SsgPriceDTO? = null
        var localVintage: Int? = null
        var localDateRemains: DateRemainsDTO? = null

        // Each bit cleared marks a parameter with a default value that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped together with its value. A duplicate key
            // simply runs its branch again, so the last value wins and its mask bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a non-null property throws at once with both the
                    // property name and the JSON key, unlike an absent key, which is reported only
                    // after the loop.
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    localId = v
                }
                1 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    localName = v
                }
                // A JSON null here is stored as null and still clears bit 2, so an explicit null
                // overrides nsiCode's default instead of falling back to it.
                2 -> { localNsiCode = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 2).inv() }
                3 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHit", "isHit", reader)
                    localIsHit = v
                }
                4 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                    localIsNew = v
                }
                // isAlco clears no mask bit, so its presence is not tracked; when the key is
                // absent, null is passed in either constructor call.
                5 -> localIsAlco = nullableBooleanAdapter.fromJson(reader)
                6 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seasonalBan", "seasonalBan", reader)
                    localSeasonalBan = v
                }
                7 -> { localImages = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 7).inv() }
                8 -> { localBarcode = nullableListOfStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 8).inv() }
                9 -> { localImagesResized = nullableListOfMapOfIntStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 9).inv() }
                10 -> { localDataPrice = nullableDataPriceDTOAdapter.fromJson(reader); mask0 = mask0 and (1 shl 10).inv() }
                11 -> {
                    // The error pairs the property name isDeny with the JSON key orderDeny.
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeny", "orderDeny", reader)
                    localIsDeny = v; mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    val v = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                    localRating = v; mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                    localIsAvailable = v; mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inFavorites", "inFavorites", reader)
                    localInFavorites = v; mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inBeam", "inBeam", reader)
                    localInBeam = v; mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beamCanEdit", "beamCanEdit", reader)
                    localBeamCanEdit = v; mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slicing", "slicing", reader)
                    localSlicing = v; mask0 = mask0 and (1 shl 17).inv()
                }
                // Like isAlco, actions, infoStyle and packPluralForms clear no bit and are passed
                // exactly as read, or null when absent.
                18 -> localActions = nullableListOfActionDTOAdapter.fromJson(reader)
                19 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                    localActive = v
                }
                20 -> localInfoStyle = nullableInfoStyleDTOAdapter.fromJson(reader)
                21 -> localPackPluralForms = nullableListOfStringAdapter.fromJson(reader)
                22 -> { localLuchProject = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 22).inv() }
                23 -> { localButtonInfo = nullableButtonInfoDTOAdapter.fromJson(reader); mask0 = mask0 and (1 shl 23).inv() }
                24 -> { localDataPack = nullableDataPackDTOAdapter.fromJson(reader); mask0 = mask0 and (1 shl 24).inv() }
                25 -> { localSsg = nullableSsgPriceDTOAdapter.fromJson(reader); mask0 = mask0 and (1 shl 25).inv() }
                26 -> { localVintage = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 26).inv() }
                27 -> { localDateRemains = nullableDateRemainsDTOAdapter.fromJson(reader); mask0 = mask0 and (1 shl 27).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every parameter with a default value was present, so the primary constructor is enough.
        if (mask0 == 0xF03C007B.toInt()) {
            // Worked example: mask0 starts at -1, with all 32 bits set. The 18 defaulted keys
            // clear bits 2, 7 through 17 and 22 through 27, which leaves 0xF03C007B. Required
            // properties have no bit, so they are checked here by the elvis throws.
            return ProductDTO(
                id = localId ?: throw Util.missingProperty("id", "id", reader),
                name = localName ?: throw Util.missingProperty("name", "name", reader),
                nsiCode = localNsiCode,
                isHit = localIsHit ?: throw Util.missingProperty("isHit", "isHit", reader),
                isNew = localIsNew ?: throw Util.missingProperty("isNew", "isNew", reader),
                isAlco = localIsAlco,
                seasonalBan = localSeasonalBan ?: throw Util.missingProperty("seasonalBan", "seasonalBan", reader),
                images = localImages,
                barcode = localBarcode,
                imagesResized = localImagesResized,
                dataPrice = localDataPrice,
                isDeny = localIsDeny!!,
                rating = localRating!!,
                isAvailable = localIsAvailable!!,
                inFavorites = localInFavorites!!,
                inBeam = localInBeam!!,
                beamCanEdit = localBeamCanEdit!!,
                slicing = localSlicing!!,
                actions = localActions,
                active = localActive ?: throw Util.missingProperty("active", "active", reader),
                infoStyle = localInfoStyle,
                packPluralForms = localPackPluralForms,
                luchProject = localLuchProject,
                buttonInfo = localButtonInfo,
                dataPack = localDataPack,
                ssg = localSsg,
                vintage = localVintage,
                dateRemains = localDateRemains
            )
        }
        // If any defaulted key was absent, at least one of those bits is still set; for example, a
        // missing rating leaves bit 12 set. The signature lists the 28 property types, then an Int
        // for the mask and the marker type, matching the synthetic constructor Kotlin generates
        // for default arguments. Any change to ProductDTO's parameters must be mirrored here and
        // in newInstance.
        val ctor = constructorRef
            ?: ProductDTO::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
                List::class.java, List::class.java, List::class.java, DataPriceDTO::class.java,
                Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
                InfoStyleDTO::class.java, List::class.java, Int::class.javaObjectType,
                ButtonInfoDTO::class.java, DataPackDTO::class.java, SsgPriceDTO::class.java,
                Int::class.javaObjectType, DateRemainsDTO::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Required properties are checked in parameter order, as in the fast path, so the first
        // missing one is reported. They must be non-null before newInstance, because a null for a
        // primitive parameter would make the reflective call fail without naming the property.
        if (localId == null) throw Util.missingProperty("id", "id", reader)
        if (localName == null) throw Util.missingProperty("name", "name", reader)
        if (localIsHit == null) throw Util.missingProperty("isHit", "isHit", reader)
        if (localIsNew == null) throw Util.missingProperty("isNew", "isNew", reader)
        if (localSeasonalBan == null) throw Util.missingProperty("seasonalBan", "seasonalBan", reader)
        if (localActive == null) throw Util.missingProperty("active", "active", reader)
        // Arguments follow the constructor's parameter order; mask0 tells it which values to
        // replace with defaults, and the trailing null fills the marker slot.
        return ctor.newInstance(
            localId, localName, localNsiCode, localIsHit, localIsNew, localIsAlco, localSeasonalBan,
            localImages, localBarcode, localImagesResized, localDataPrice, localIsDeny, localRating,
            localIsAvailable, localInFavorites, localInBeam, localBeamCanEdit, localSlicing,
            localActions, localActive, localInfoStyle, localPackPluralForms, localLuchProject,
            localButtonInfo, localDataPack, localSsg, localVintage, localDateRemains,
            mask0, null
        )
    }

    /**
     * Writes every key even when its value is null; whether nulls appear in the output depends on
     * the writer's serializeNulls setting. Keys use the same JSON names fromJson reads, so the
     * output can be read back.
     */
    override fun toJson(writer: JsonWriter, value_: ProductDTO?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("nsiCode")
        nullableStringAdapter.toJson(writer, value_.nsiCode)
        writer.name("isHit")
        booleanAdapter.toJson(writer, value_.isHit)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("isAlco")
        nullableBooleanAdapter.toJson(writer, value_.isAlco)
        writer.name("seasonalBan")
        booleanAdapter.toJson(writer, value_.seasonalBan)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("barcode")
        nullableListOfStringAdapter.toJson(writer, value_.barcode)
        // imagesResized is written under photosResized, the key fromJson reads at index 9.
        writer.name("photosResized")
        nullableListOfMapOfIntStringAdapter.toJson(writer, value_.imagesResized)
        writer.name("dataPrice")
        nullableDataPriceDTOAdapter.toJson(writer, value_.dataPrice)
        writer.name("orderDeny")
        booleanAdapter.toJson(writer, value_.isDeny)
        writer.name("rating")
        doubleAdapter.toJson(writer, value_.rating)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("inFavorites")
        booleanAdapter.toJson(writer, value_.inFavorites)
        writer.name("inBeam")
        booleanAdapter.toJson(writer, value_.inBeam)
        writer.name("beamCanEdit")
        booleanAdapter.toJson(writer, value_.beamCanEdit)
        writer.name("slicing")
        booleanAdapter.toJson(writer, value_.slicing)
        writer.name("actions")
        nullableListOfActionDTOAdapter.toJson(writer, value_.actions)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("infoStyle")
        nullableInfoStyleDTOAdapter.toJson(writer, value_.infoStyle)
        writer.name("packPluralForms")
        nullableListOfStringAdapter.toJson(writer, value_.packPluralForms)
        writer.name("luchProject")
        nullableIntAdapter.toJson(writer, value_.luchProject)
        // buttonInfo goes out as btn, and dateRemains further down as remainsData, matching option
        // indices 23 and 27.
        writer.name("btn")
        nullableButtonInfoDTOAdapter.toJson(writer, value_.buttonInfo)
        writer.name("dataPack")
        nullableDataPackDTOAdapter.toJson(writer, value_.dataPack)
        writer.name("ssg")
        nullableSsgPriceDTOAdapter.toJson(writer, value_.ssg)
        writer.name("vintage")
        nullableIntAdapter.toJson(writer, value_.vintage)
        writer.name("remainsData")
        nullableDateRemainsDTOAdapter.toJson(writer, value_.dateRemains)
        writer.endObject()
    }
}
