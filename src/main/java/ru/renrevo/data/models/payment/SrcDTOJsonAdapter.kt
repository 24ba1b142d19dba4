/*
 * Converts SrcDTO to and from JSON objects keyed by the thirteen names in options. fromJson
 * matches each key to a property and records in a bit mask which properties it saw. When all were
 * present it calls the primary constructor; when any were missing it calls the Kotlin defaults
 * constructor, which is found by reflection once and cached in constructorRef. toJson writes every
 * property under its JSON name in the same order, and nested values go through adapters taken from
 * the Moshi instance passed in.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SrcDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SrcDTO>() {
    /**
     * The position of each name here is the number selectName returns, so this list and the when
     * branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "dpId", "number", "type", "region", "workTime", "fullAddress", "coords", "city",
        "title", "lat", "lon", "address")

    /**
     * One adapter serves all seven string properties; it is typed String?, so a JSON null reads as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * javaObjectType is the boxed java.lang.Integer, so number, region and city can hold null. The
     * same applies to Double for lat and lon.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "number")

    private val nullableCoordsDTOAdapter: JsonAdapter<CoordsDTO?> = moshi.adapter(CoordsDTO::class.java,
            emptySet(), "coords")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "lat")

    @Volatile
    private var constructorRef: Constructor<SrcDTO>? = null

    override fun fromJson(reader: JsonReader): SrcDTO? {
        reader.beginObject()
        // Each bit still set marks a property absent from the JSON, to be filled by its default.
        var mask: Int = -1
        var id: String? = null
        var dpId: String? = null
        var number: Int? = null
        var type: String? = null
        var region: Int? = null
        var workTime: String? = null
        var fullAddress: String? = null
        var coords: CoordsDTO? = null
        var city: Int? = null
        var title: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var address: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key and its value are
            // skipped. A repeated key is read again, and its later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property is passed as
                    // null rather than left to its default; because every default is null, the
                    // result is the same.
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    dpId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    region = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    workTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
                6 -> {
                    fullAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0040.inv()
                }
                7 -> {
                    coords = nullableCoordsDTOAdapter.fromJson(reader)
                    mask = mask and 0x0080.inv()
                }
                8 -> {
                    city = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0100.inv()
                }
                9 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0200.inv()
                }
                10 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x0400.inv()
                }
                11 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x0800.inv()
                }
                12 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with the low 13 bits cleared, which means every property was present.
        // For example, JSON with only id and lat clears bits 0x0001 and 0x0400, leaving
        // 0xfffffbfe, so the else branch runs.
        if (mask == 0xffffe000.toInt()) {
            return SrcDTO(
                id = id,
                dpId = dpId,
                number = number,
                type = type,
                region = region,
                workTime = workTime,
                fullAddress = fullAddress,
                coords = coords,
                city = city,
                title = title,
                lat = lat,
                lon = lon,
                address = address
            )
        } else {
            var localConstructor: Constructor<SrcDTO>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the thirteen property types in boxed form so that nulls can
                // pass, then the int mask, then the marker type. Kotlin adds that marker to the
                // synthetic constructor that substitutes a default for each set bit.
                localConstructor = SrcDTO::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Integer::class.java, String::class.java,
                        Integer::class.java, String::class.java, String::class.java,
                        CoordsDTO::class.java, Integer::class.java, String::class.java,
                        Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor!!.newInstance(
                id,
                dpId,
                number,
                type,
                region,
                workTime,
                fullAddress,
                coords,
                city,
                title,
                lat,
                lon,
                address,
                mask,
                null)
        }
    }

    /**
     * Passes nulls on to the nullable adapters, so whether a null entry appears in the output
     * depends on the writer's serializeNulls setting. A null SrcDTO itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value: SrcDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("dpId")
        nullableStringAdapter.toJson(writer, value.dpId)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value.number)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("region")
        nullableIntAdapter.toJson(writer, value.region)
        writer.name("workTime")
        nullableStringAdapter.toJson(writer, value.workTime)
        writer.name("fullAddress")
        nullableStringAdapter.toJson(writer, value.fullAddress)
        writer.name("coords")
        nullableCoordsDTOAdapter.toJson(writer, value.coords)
        writer.name("city")
        nullableIntAdapter.toJson(writer, value.city)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value.lon)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 28 is the exact length: 21 characters of GeneratedJsonAdapter( plus 6 of SrcDTO
        // plus the closing parenthesis.
        return StringBuilder(28)
                .append("GeneratedJsonAdapter(")
                .append("SrcDTO")
                .append(')')
                .toString()
    }
}
