/*
 * Reads and writes ProductDetailsDTO as a JSON object with Moshi. The constructor looks up one
 * delegate adapter per property type once, and fromJson and toJson reuse them on every call.
 * fromJson walks the object key by key through the options table and keeps each value in a local.
 * It also clears a bit in an Int mask for every parameter that has a default. After the object
 * closes, it builds the DTO either through the primary constructor or through the Kotlin defaults
 * constructor, which is found by reflection and cached on first use. toJson writes every property
 * back under the same keys in a fixed order.
 */
package ru.renrevo.data.models.productdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import ru.renrevo.data.models.product.ActionDTO
import ru.renrevo.data.models.product.ButtonInfoDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.InfoStyleDTO
import ru.renrevo.data.models.product.ManufactoryDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO

/**
 * Takes the Moshi instance only to look up delegate adapters while the fields initialise; the
 * instance is not kept as a property.
 */
class ProductDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDetailsDTO>() {
    override fun toString(): String = "GeneratedJsonAdapter(ProductDetailsDTO)"

    /**
     * selectName returns a key's position in this list, or -1 for any other key, and fromJson's
     * when branches are numbered by that position. Adding, removing or reordering a name here must
     * be matched there. These are JSON keys: remainsData and btn fill the dateRemains and
     * buttonInfo parameters.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "nsiCode",
            "name",
            "uniqueProperty",
            "originalName",
            "photos",
            "photosResized",
            "isHit",
            "isNew",
            "isAlco",
            "inFavorites",
            "inBeam",
            "beamCanEdit",
            "rating",
            "dataPrice",
            "seasonalBan",
            "otherShopsCount",
            "barcode",
            "actions",
            "restExclusive",
            "isAC",
            "manufacturersAC",
            "infoStyle",
            "remainsData",
            "luchProject",
            "btn",
            "ssg",
            "vintage",
            "dataPack",
        )

    /**
     * Shared by id and name. The last argument of each lookup in this block names the property in
     * lookup error messages, so the dateRemains and buttonInfo lookups carry parameter names
     * rather than JSON keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by nsiCode, uniqueProperty and originalName; JSON null comes back as Kotlin null
     * instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nsiCode")
    private val listOfStringAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "photos",
        )

    /**
     * Map keys are typed as Integer, but JSON object keys are strings, so each key is read as an
     * Int by Moshi's map handling. A key that cannot be read as an Int makes the whole read fail.
     */
    private val listOfMapOfIntStringAdapter =
        moshi.adapter<List<Map<Int, String>>>(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    Map::class.java,
                    java.lang.Integer::class.java,
                    String::class.java,
                ),
            ),
            emptySet(),
            "photosResized",
        )
    /**
     * Built from the primitive boolean class and used for the flags that must not be null. The
     * boxed adapter below is the one that accepts JSON null, for isAlco and seasonalBan.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isHit")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAlco")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "rating")
    /**
     * Non-null: an explicit null under dataPrice fails the read.
     */
    private val dataPriceDTOAdapter: JsonAdapter<DataPriceDTO> =
        moshi.adapter(DataPriceDTO::class.java, emptySet(), "dataPrice")
    /**
     * Shared by otherShopsCount, luchProject and vintage.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "otherShopsCount")
    /**
     * Same element type as listOfStringAdapter but typed as nullable, so a null barcode is passed
     * through rather than rejected.
     */
    private val nullableListOfStringAdapter =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "barcode",
        )
    private val listOfActionDTOAdapter =
        moshi.adapter<List<ActionDTO>>(
            Types.newParameterizedType(List::class.java, ActionDTO::class.java),
            emptySet(),
            "actions",
        )
    /**
     * manufacturersAC is required with no mask bit, so an absent key fails in both construction
     * paths. By contrast, actions is also a list but clears a mask bit.
     */
    private val listOfManufactoryDTOAdapter =
        moshi.adapter<List<ManufactoryDTO>>(
            Types.newParameterizedType(List::class.java, ManufactoryDTO::class.java),
            emptySet(),
            "manufacturersAC",
        )
    /**
     * The nullable adapters for these nested objects let JSON null through as Kotlin null.
     */
    private val nullableInfoStyleDTOAdapter: JsonAdapter<InfoStyleDTO?> =
        moshi.adapter(InfoStyleDTO::class.java, emptySet(), "infoStyle")
    private val nullableDateRemainsDTOAdapter: JsonAdapter<DateRemainsDTO?> =
        moshi.adapter(DateRemainsDTO::class.java, emptySet(), "dateRemains")
    /**
     * Like dataPriceDTOAdapter this is non-null: buttonInfo must arrive under btn with a non-null
     * value.
     */
    private val buttonInfoDTOAdapter: JsonAdapter<ButtonInfoDTO> =
        moshi.adapter(ButtonInfoDTO::class.java, emptySet(), "buttonInfo")
    private val nullableSsgPriceDTOAdapter: JsonAdapter<SsgPriceDTO?> =
        moshi.adapter(SsgPriceDTO::class.java, emptySet(), "ssg")
    private val nullableDataPackDTOAdapter: JsonAdapter<DataPackDTO?> =
        moshi.adapter(DataPackDTO::class.java, emptySet(), "dataPack")

    /**
     * Caches the defaults constructor after the first lookup that needs it. Volatile makes a
     * stored reference visible to other threads. Two threads may both do the lookup on first use
     * and each store a constructor for the same signature; the last store stays.
     */
    @Volatile
    private var constructorRef: Constructor<ProductDetailsDTO>? = null

    /**
     * Reads one JSON object. An explicit null for a non-null property throws unexpectedNull at
     * once. An absent key is only noticed after the loop: missingProperty is thrown for required
     * properties, and a default is used for masked ones. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ProductDetailsDTO {
        // Bit mask of parameters with defaults; a cleared bit means the value was read from JSON.
        var constructObjectResult = -1
        // Every local starts null, so after the loop null means either the key never appeared or,
        // for nullable properties, that it arrived as null. The mask bit is what tells these two
        // cases apart.
        var id: String? = null
        var nsiCode: String? = null
        var name: String? = null
        var uniqueProperty: String? = null
        var originalName: String? = null
        var photos: List<String>? = null
        var photosResized: List<Map<Int, String>>? = null
        var isHit: Boolean? = null
        var isNew: Boolean? = null
        var isAlco: Boolean? = null
        var inFavorites: Boolean? = null
        var inBeam: Boolean? = null
        var beamCanEdit: Boolean? = null
        var rating: Double? = null
        var dataPrice: DataPriceDTO? = null
        var seasonalBan: Boolean? = null
        var otherShopsCount: Int? = null
        var barcode: List<String>? = null
        var actions: List<ActionDTO>? = null
        var restExclusive: Boolean? = null
        var isAC: Boolean? = null
        var manufacturersAC: List<ManufactoryDTO>? = null
        var infoStyle: InfoStyleDTO? = null
        var dateRemains: DateRemainsDTO? = null
        var luchProject: Int? = null
        var buttonInfo: ButtonInfoDTO? = null
        var ssg: SsgPriceDTO? = null
        var vintage: Int? = null
        var dataPack: DataPackDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id is required, so it clears no bit and its absence is reported after the
                    // loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    nsiCode = nullableStringAdapter.fromJson(reader)
                    // Bit 1 (value 2) matches nsiCode's position 1 in the constructor. Each bit
                    // below is likewise 1 shifted left by the parameter's position: photos at 5
                    // gives 0x20, and dataPack at 28 gives 0x10000000.
                    constructObjectResult = constructObjectResult and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    // uniqueProperty clears no bit, so when its key is absent the constructor
                    // receives null rather than a default.
                    uniqueProperty = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    originalName = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    photos =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("photos", "photos", reader)
                    // The bit is cleared only after a non-null list was read, which is why the
                    // direct constructor call below can cast photos without a null check.
                    constructObjectResult = constructObjectResult and 0x20.inv()
                }
                6 -> {
                    photosResized =
                        listOfMapOfIntStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("photosResized", "photosResized", reader)
                    constructObjectResult = constructObjectResult and 0x40.inv()
                }
                7 -> {
                    isHit = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHit", "isHit", reader)
                }
                8 -> {
                    isNew = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                }
                9 -> {
                    // A JSON null is stored and still clears the bit. An explicit null therefore
                    // overrides isAlco's default, while an absent key keeps the default.
                    isAlco = nullableBooleanAdapter.fromJson(reader)
                    constructObjectResult = constructObjectResult and 0x200.inv()
                }
                10 -> {
                    inFavorites = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inFavorites", "inFavorites", reader)
                }
                11 -> {
                    inBeam = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inBeam", "inBeam", reader)
                }
                12 -> {
                    beamCanEdit = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("beamCanEdit", "beamCanEdit", reader)
                }
                13 -> {
                    rating = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rating", "rating", reader)
                }
                14 -> {
                    dataPrice = dataPriceDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataPrice", "dataPrice", reader)
                }
                15 -> {
                    seasonalBan = nullableBooleanAdapter.fromJson(reader)
                }
                16 -> {
                    // Uses the same adapter as luchProject and vintage but, unlike them, clears no
                    // bit.
                    otherShopsCount = nullableIntAdapter.fromJson(reader)
                }
                17 -> {
                    barcode = nullableListOfStringAdapter.fromJson(reader)
                }
                18 -> {
                    actions =
                        listOfActionDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("actions", "actions", reader)
                    // 0x40000 is bit 18, the position of actions in the constructor.
                    constructObjectResult = constructObjectResult and 0x40000.inv()
                }
                19 -> {
                    restExclusive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("restExclusive", "restExclusive", reader)
                }
                20 -> {
                    isAC = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAC", "isAC", reader)
                }
                21 -> {
                    manufacturersAC =
                        listOfManufactoryDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("manufacturersAC", "manufacturersAC", reader)
                }
                22 -> {
                    infoStyle = nullableInfoStyleDTOAdapter.fromJson(reader)
                }
                23 -> {
                    // Filled from the remainsData key; the local keeps the parameter's name.
                    dateRemains = nullableDateRemainsDTOAdapter.fromJson(reader)
                }
                24 -> {
                    luchProject = nullableIntAdapter.fromJson(reader)
                    // 0x1000000 is bit 24, the position of luchProject in the constructor.
                    constructObjectResult = constructObjectResult and 0x1000000.inv()
                }
                25 -> {
                    // The key is btn; the error message names both the parameter buttonInfo and
                    // the JSON key.
                    buttonInfo = buttonInfoDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonInfo", "btn", reader)
                }
                26 -> {
                    ssg = nullableSsgPriceDTOAdapter.fromJson(reader)
                    constructObjectResult = constructObjectResult and 0x4000000.inv()
                }
                27 -> {
                    vintage = nullableIntAdapter.fromJson(reader)
                    constructObjectResult = constructObjectResult and 0x8000000.inv()
                }
                28 -> {
                    dataPack = nullableDataPackDTOAdapter.fromJson(reader)
                    constructObjectResult = constructObjectResult and 0x10000000.inv()
                }
                -1 -> {
                    // Unknown keys are dropped. selectName consumes no name when it returns -1, so
                    // the name has to be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before construction leaves the reader positioned after it, even when
        // a missingProperty error is thrown next.
        reader.endObject()
        // All defaulted parameters were present: call the primary constructor directly.
        constructObjectResult.takeIf { it == -486802019 }?.run {
            // Required properties still go through missingProperty here, since the mask tracks
            // only defaulted ones. The casts hold because each of those bits is cleared only after
            // a non-null read.
            return ProductDetailsDTO(
                id ?: throw Util.missingProperty("id", "id", reader),
                nsiCode,
                name ?: throw Util.missingProperty("name", "name", reader),
                uniqueProperty,
                originalName,
                photos as List<String>,
                photosResized as List<Map<Int, String>>,
                isHit ?: throw Util.missingProperty("isHit", "isHit", reader),
                isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
                isAlco,
                inFavorites ?: throw Util.missingProperty("inFavorites", "inFavorites", reader),
                inBeam ?: throw Util.missingProperty("inBeam", "inBeam", reader),
                beamCanEdit ?: throw Util.missingProperty("beamCanEdit", "beamCanEdit", reader),
                rating ?: throw Util.missingProperty("rating", "rating", reader),
                dataPrice ?: throw Util.missingProperty("dataPrice", "dataPrice", reader),
                seasonalBan,
                otherShopsCount,
                barcode,
                actions as List<ActionDTO>,
                restExclusive ?: throw Util.missingProperty("restExclusive", "restExclusive", reader),
                isAC ?: throw Util.missingProperty("isAC", "isAC", reader),
                manufacturersAC ?: throw Util.missingProperty("manufacturersAC", "manufacturersAC", reader),
                infoStyle,
                dateRemains,
                luchProject,
                buttonInfo ?: throw Util.missingProperty("buttonInfo", "btn", reader),
                ssg,
                vintage,
                dataPack,
            )
        }
        // Some defaulted parameters are missing: use the synthetic defaults constructor.
        val localConstructor: Constructor<ProductDetailsDTO> =
            this.constructorRef
                ?: ProductDetailsDTO::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        DataPriceDTO::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        List::class.java,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        InfoStyleDTO::class.java,
                        DateRemainsDTO::class.java,
                        Int::class.javaObjectType,
                        ButtonInfoDTO::class.java,
                        SsgPriceDTO::class.java,
                        Int::class.javaObjectType,
                        DataPackDTO::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The class list in the lookup above must follow the constructor's parameters in order,
        // then the Int mask and the marker class; a mismatch makes getDeclaredConstructor throw.
        // Each bit still set makes the constructor replace the passed value, null here, with the
        // parameter's default. For example, JSON lacking only vintage leaves bit 27 set, so the
        // mask is -486802019 + 0x8000000 = -352584291. Only vintage then takes its default. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            nsiCode,
            name ?: throw Util.missingProperty("name", "name", reader),
            uniqueProperty,
            originalName,
            photos,
            photosResized,
            isHit ?: throw Util.missingProperty("isHit", "isHit", reader),
            isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
            isAlco,
            inFavorites ?: throw Util.missingProperty("inFavorites", "inFavorites", reader),
            inBeam ?: throw Util.missingProperty("inBeam", "inBeam", reader),
            beamCanEdit ?: throw Util.missingProperty("beamCanEdit", "beamCanEdit", reader),
            rating ?: throw Util.missingProperty("rating", "rating", reader),
            dataPrice ?: throw Util.missingProperty("dataPrice", "dataPrice", reader),
            seasonalBan,
            otherShopsCount,
            barcode,
            actions,
            restExclusive ?: throw Util.missingProperty("restExclusive", "restExclusive", reader),
            isAC ?: throw Util.missingProperty("isAC", "isAC", reader),
            manufacturersAC ?: throw Util.missingProperty("manufacturersAC", "manufacturersAC", reader),
            infoStyle,
            dateRemains,
            luchProject,
            buttonInfo ?: throw Util.missingProperty("buttonInfo", "btn", reader),
            ssg,
            vintage,
            dataPack,
            constructObjectResult,
            null,
        )
    }

    /**
     * Writes every property, in the options order and under the same keys fromJson reads,
     * remainsData and btn included, so the output can be read back by fromJson. Whether null
     * properties appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProductDetailsDTO?) {
        // A null value is rejected instead of being written as JSON null; wrapping this adapter
        // with nullSafe() handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("nsiCode")
        nullableStringAdapter.toJson(writer, value_.nsiCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("uniqueProperty")
        nullableStringAdapter.toJson(writer, value_.uniqueProperty)
        writer.name("originalName")
        nullableStringAdapter.toJson(writer, value_.originalName)
        writer.name("photos")
        listOfStringAdapter.toJson(writer, value_.photos)
        writer.name("photosResized")
        listOfMapOfIntStringAdapter.toJson(writer, value_.photosResized)
        writer.name("isHit")
        booleanAdapter.toJson(writer, value_.isHit)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("isAlco")
        nullableBooleanAdapter.toJson(writer, value_.isAlco)
        writer.name("inFavorites")
        booleanAdapter.toJson(writer, value_.inFavorites)
        writer.name("inBeam")
        booleanAdapter.toJson(writer, value_.inBeam)
        writer.name("beamCanEdit")
        booleanAdapter.toJson(writer, value_.beamCanEdit)
        writer.name("rating")
        doubleAdapter.toJson(writer, value_.rating)
        writer.name("dataPrice")
        dataPriceDTOAdapter.toJson(writer, value_.dataPrice)
        writer.name("seasonalBan")
        nullableBooleanAdapter.toJson(writer, value_.seasonalBan)
        writer.name("otherShopsCount")
        nullableIntAdapter.toJson(writer, value_.otherShopsCount)
        writer.name("barcode")
        nullableListOfStringAdapter.toJson(writer, value_.barcode)
        writer.name("actions")
        listOfActionDTOAdapter.toJson(writer, value_.actions)
        writer.name("restExclusive")
        booleanAdapter.toJson(writer, value_.restExclusive)
        writer.name("isAC")
        booleanAdapter.toJson(writer, value_.isAC)
        writer.name("manufacturersAC")
        listOfManufactoryDTOAdapter.toJson(writer, value_.manufacturersAC)
        writer.name("infoStyle")
        nullableInfoStyleDTOAdapter.toJson(writer, value_.infoStyle)
        // The JSON key here is remainsData, not the parameter name dateRemains.
        writer.name("remainsData")
        nullableDateRemainsDTOAdapter.toJson(writer, value_.dateRemains)
        writer.name("luchProject")
        nullableIntAdapter.toJson(writer, value_.luchProject)
        // btn is the key fromJson reads into buttonInfo.
        writer.name("btn")
        buttonInfoDTOAdapter.toJson(writer, value_.buttonInfo)
        writer.name("ssg")
        nullableSsgPriceDTOAdapter.toJson(writer, value_.ssg)
        writer.name("vintage")
        nullableIntAdapter.toJson(writer, value_.vintage)
        writer.name("dataPack")
        nullableDataPackDTOAdapter.toJson(writer, value_.dataPack)
        writer.endObject()
    }
}
