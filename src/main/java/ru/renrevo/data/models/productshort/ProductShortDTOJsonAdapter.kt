/*
 * Converts ProductShortDTO to and from JSON with Moshi. It matches the eighteen keys in options by
 * position and hands each value to a delegate adapter, built once from the Moshi instance. While
 * reading, fromJson records in a bitmask which optional properties it saw. If it saw all of them,
 * it calls the primary constructor. Otherwise it calls Kotlin's default-arguments constructor,
 * looked up by reflection and cached, so absent properties take their declared defaults. toJson
 * writes the same keys in the same order, so the JSON names survive a round trip.
 */
package ru.renrevo.data.models.productshort

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor


import ru.renrevo.data.models.product.ButtonInfoDTO
import ru.renrevo.data.models.product.DataPackDTO
import ru.renrevo.data.models.product.DataPriceDTO
import ru.renrevo.data.models.product.DateRemainsDTO
import ru.renrevo.data.models.product.InfoStyleDTO
import ru.renrevo.data.models.ssg.SsgPriceDTO

/**
 * The only mutable state is the cached constructor. The id and btn keys must be present and
 * non-null, while the other sixteen keys may be missing.
 */
@Suppress("UNCHECKED_CAST")
class ProductShortDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductShortDTO>() {
    /**
     * The index of each name here is what selectName returns in fromJson. For an optional
     * property, that index is also the bit cleared in mask0 and the parameter's position in the
     * constructor, so reordering this list would desync the when branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "active",
        "seasonalBan",
        "isHit",
        "isNew",
        "infoStyle",
        "photosResized",
        "inFavorites",
        "inBeam",
        "actions",
        "dataPrice",
        "isAlco",
        "dataPack",
        "remainsData",
        "btn",
        "ssg",
        "vintage"
    )

    /**
     * One instance serves both id and name. Its type is non-null, so a JSON null comes back as
     * null, and fromJson turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Shared by the seven Boolean keys: active, seasonalBan, isHit, isNew, inFavorites, inBeam and
     * isAlco. It uses the boxed type, so a JSON null becomes a null property instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "active"
    )

    private val nullableInfoStyleDTOAdapter: JsonAdapter<InfoStyleDTO?> =
        moshi.adapter(InfoStyleDTO::class.java, emptySet(), "infoStyle")

    /**
     * JSON object keys are always strings, so the map adapter has to read each photosResized key
     * as an Int. A key that is not a number fails the parse.
     */
    private val nullableListOfMapOfIntStringAdapter: JsonAdapter<List<Map<Int, String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    MutableMap::class.java,
                    Int::class.javaObjectType,
                    String::class.java
                )
            ),
            emptySet(),
            "photosResized"
        )

    private val nullableListOfActionProductShortDTOAdapter: JsonAdapter<List<ActionProductShortDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ActionProductShortDTO::class.java
            ),
            emptySet(),
            "actions"
        )

    private val nullableDataPriceDTOAdapter: JsonAdapter<DataPriceDTO?> =
        moshi.adapter(DataPriceDTO::class.java, emptySet(), "dataPrice")

    private val nullableDataPackDTOAdapter: JsonAdapter<DataPackDTO?> =
        moshi.adapter(DataPackDTO::class.java, emptySet(), "dataPack")

    private val nullableDateRemainsDTOAdapter: JsonAdapter<DateRemainsDTO?> =
        moshi.adapter(DateRemainsDTO::class.java, emptySet(), "dateRemains")

    /**
     * This is the only nested-object adapter typed non-null, matching btn being required.
     */
    private val buttonInfoDTOAdapter: JsonAdapter<ButtonInfoDTO> =
        moshi.adapter(ButtonInfoDTO::class.java, emptySet(), "buttonInfo")

    private val nullableSsgPriceDTOAdapter: JsonAdapter<SsgPriceDTO?> =
        moshi.adapter(SsgPriceDTO::class.java, emptySet(), "ssg")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "vintage"
    )

    @Volatile
    private var constructorRef: Constructor<ProductShortDTO>? = null

    /**
     * Capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductShortDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductShortDTO {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var active: Boolean? = null
        var seasonalBan: Boolean? = null
        var isHit: Boolean? = null
        var isNew: Boolean? = null
        var infoStyle: InfoStyleDTO? = null
        var photosResized: List<Map<Int, String>>? = null
        var inFavorites: Boolean? = null
        var inBeam: Boolean? = null
        var actions: List<ActionProductShortDTO>? = null
        var dataPrice: DataPriceDTO? = null
        var isAlco: Boolean? = null
        var dataPack: DataPackDTO? = null
        var remainsData: DateRemainsDTO? = null
        var buttonInfo: ButtonInfoDTO? = null
        var ssg: SsgPriceDTO? = null
        var vintage: Int? = null
        // Starts as all ones. Each optional key that is read clears its own bit. For example,
        // reading only name clears bit 1, which leaves 0xfffffffd, or -3.
        var mask0 = -1
        // If a key appears twice, it is read twice and the later value wins. Clearing its bit a
        // second time changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is dropped together with its value instead of failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // id is required, so it clears no bit. An explicit null fails here, and a missing
                // key fails after the loop through missingProperty.
                0 -> {
                    // id of type kotlin.String cannot be a null value
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                // name is non-null but optional. An explicit null fails, while a missing key
                // leaves bit 1 set so the constructor default applies.
                1 -> {
                    // name of type kotlin.String cannot be a null value
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    seasonalBan = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isHit = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isNew = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    infoStyle = nullableInfoStyleDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    photosResized = nullableListOfMapOfIntStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    inFavorites = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    inBeam = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    actions = nullableListOfActionProductShortDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    dataPrice = nullableDataPriceDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    isAlco = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    dataPack = nullableDataPackDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // The JSON key remainsData fills the dateRemains property.
                    remainsData = nullableDateRemainsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                // btn is required like id, so it clears no bit. Its value fills the buttonInfo
                // property.
                15 -> {
                    // buttonInfo of type ru.renrevo.data.models.product.ButtonInfoDTO cannot be a null value
                    buttonInfo = buttonInfoDTOAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("buttonInfo", "btn", reader)
                }
                16 -> {
                    ssg = nullableSsgPriceDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    vintage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: use the primary constructor
        if (mask0 == 0xfffc8001.toInt()) {
            // 0xfffc8001 has only bit 0, bit 15 and bits 18 and up set. Bits 0 and 15 belong to id
            // and btn, which are never cleared. Equality therefore means all sixteen optional keys
            // were read. That includes name, which makes the name as String cast hold.
            return ProductShortDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name as String,
                active = active,
                seasonalBan = seasonalBan,
                isHit = isHit,
                isNew = isNew,
                infoStyle = infoStyle,
                photosResized = photosResized,
                inFavorites = inFavorites,
                inBeam = inBeam,
                actions = actions,
                dataPrice = dataPrice,
                isAlco = isAlco,
                dataPack = dataPack,
                dateRemains = remainsData,
                buttonInfo = buttonInfo ?: throw Util.missingProperty("buttonInfo", "btn", reader),
                ssg = ssg,
                vintage = vintage
            )
        }
        // The parameter list is the eighteen property types in options order, then the Int bitmask
        // and the marker that Kotlin adds to a default-arguments constructor. If ProductShortDTO's
        // parameters change, this list must change too, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<ProductShortDTO> = this.constructorRef ?:
                    ProductShortDTO::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, InfoStyleDTO::class.java, List::class.java,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                            DataPriceDTO::class.java, Boolean::class.javaObjectType, DataPackDTO::class.java,
                            DateRemainsDTO::class.java, ButtonInfoDTO::class.java, SsgPriceDTO::class.java,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
        // mask0 is passed as the default bitmask. Each bit still set makes the constructor use
        // that parameter's default and ignore the value passed. For example, when only id and btn
        // were sent, mask0 is still -1, and every other property takes its default. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            active,
            seasonalBan,
            isHit,
            isNew,
            infoStyle,
            photosResized,
            inFavorites,
            inBeam,
            actions,
            dataPrice,
            isAlco,
            dataPack,
            remainsData,
            buttonInfo ?: throw Util.missingProperty("buttonInfo", "btn", reader),
            ssg,
            vintage,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductShortDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, under the same JSON names that fromJson reads,
        // including remainsData and btn. A null property's key is emitted or dropped depending on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("seasonalBan")
        nullableBooleanAdapter.toJson(writer, value_.seasonalBan)
        writer.name("isHit")
        nullableBooleanAdapter.toJson(writer, value_.isHit)
        writer.name("isNew")
        nullableBooleanAdapter.toJson(writer, value_.isNew)
        writer.name("infoStyle")
        nullableInfoStyleDTOAdapter.toJson(writer, value_.infoStyle)
        writer.name("photosResized")
        nullableListOfMapOfIntStringAdapter.toJson(writer, value_.photosResized)
        writer.name("inFavorites")
        nullableBooleanAdapter.toJson(writer, value_.inFavorites)
        writer.name("inBeam")
        nullableBooleanAdapter.toJson(writer, value_.inBeam)
        writer.name("actions")
        nullableListOfActionProductShortDTOAdapter.toJson(writer, value_.actions)
        writer.name("dataPrice")
        nullableDataPriceDTOAdapter.toJson(writer, value_.dataPrice)
        writer.name("isAlco")
        nullableBooleanAdapter.toJson(writer, value_.isAlco)
        writer.name("dataPack")
        nullableDataPackDTOAdapter.toJson(writer, value_.dataPack)
        writer.name("remainsData")
        nullableDateRemainsDTOAdapter.toJson(writer, value_.dateRemains)
        writer.name("btn")
        buttonInfoDTOAdapter.toJson(writer, value_.buttonInfo)
        writer.name("ssg")
        nullableSsgPriceDTOAdapter.toJson(writer, value_.ssg)
        writer.name("vintage")
        nullableIntAdapter.toJson(writer, value_.vintage)
        writer.endObject()
    }
}
