/*
 * Converts JSON objects to DstDTO and back with Moshi, covering sixteen keys that all decode as
 * nullable Int, String or Double values. fromJson reads keys in any order through the options
 * table and records each key it sees as a cleared bit in mask. When every key was seen it calls
 * the DstDTO constructor directly; otherwise it calls Kotlin's default-argument constructor
 * through reflection so absent keys take DstDTO's default arguments. toJson writes all sixteen
 * keys back in one fixed order, and the value adapters and cached constructor are shared by every
 * call on this adapter.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DstDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DstDTO>() {
    /**
     * Each name's position is both the index selectName returns and the bit number cleared in
     * mask, so adding or reordering a key means changing its when branch and bit constant
     * together; "city" is index 11 and clears 0x800.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addrId", "value",
        "lat", "lon", "porch", "floor", "region", "intercom", "apartment", "country", "title",
        "city", "house", "street", "deliveryShopId", "deliveryShopNum")

    /**
     * This one adapter serves addrId, region and deliveryShopNum, and the trailing name only
     * labels errors; javaObjectType requests the boxed type so a JSON null is accepted as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "addrId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "value")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "lat")

    @Volatile
    private var constructorRef: Constructor<DstDTO>? = null

    /**
     * The capacity 28 is the exact length of "GeneratedJsonAdapter(DstDTO)": 21 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("DstDTO").append(')')
    }

    /**
     * Every local starts null, so an absent key and a key given as JSON null both leave null and
     * only mask tells them apart: a present null clears its bit and reaches the constructor as
     * null, while an absent key keeps its bit and gets the default.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DstDTO {
        reader.beginObject()
        var addrId: Int? = null
        var value: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var porch: String? = null
        var floor: String? = null
        var region: Int? = null
        var intercom: String? = null
        var apartment: String? = null
        var country: String? = null
        var title: String? = null
        var city: String? = null
        var house: String? = null
        var street: String? = null
        var deliveryShopId: String? = null
        var deliveryShopNum: Int? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        // Duplicate keys are not rejected; a later occurrence overwrites the earlier value and
        // clears the same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addrId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    porch = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    floor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    region = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    intercom = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    apartment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    house = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    deliveryShopId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    deliveryShopNum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                -1 -> {
                    // Keys with no match (selectName returns -1) are dropped with their whole
                    // value, nested structures included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only the low 16 bits track keys and the upper 16 stay set, so 0xffff0000 means all
        // sixteen appeared; JSON holding only addrId and city leaves 0xfffff7fe and takes the
        // reflective path.
        return if (mask == 0xffff0000.toInt()) {
            // All parameters have non-default values, no need to call the constructor with default parameter values
            DstDTO(
                addrId = addrId,
                value = value,
                lat = lat,
                lon = lon,
                porch = porch,
                floor = floor,
                region = region,
                intercom = intercom,
                apartment = apartment,
                country = country,
                title = title,
                city = city,
                house = house,
                street = street,
                deliveryShopId = deliveryShopId,
                deliveryShopNum = deliveryShopNum
            )
        } else {
            // The parameter list must match the default-argument constructor exactly (sixteen
            // property types, an int mask, then the marker) or getDeclaredConstructor throws
            // NoSuchMethodException; threads racing here may each look it up, which only repeats
            // work.
            val localConstructor = this.constructorRef ?:
            DstDTO::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Each parameter whose bit is still set in mask uses its default instead of the null
            // passed here; the final null fills the marker slot.
            localConstructor.newInstance(
                addrId,
                value,
                lat,
                lon,
                porch,
                floor,
                region,
                intercom,
                apartment,
                country,
                title,
                city,
                house,
                street,
                deliveryShopId,
                deliveryShopNum,
                mask,
                null
            )
        }
    }

    /**
     * Names are written in options order through the nullable adapters, and whether a null
     * property's name appears depends on the writer's serializeNulls setting; a null DstDTO is
     * refused unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DstDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addrId")
        nullableIntAdapter.toJson(writer, value_.addrId)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)
        writer.name("porch")
        nullableStringAdapter.toJson(writer, value_.porch)
        writer.name("floor")
        nullableStringAdapter.toJson(writer, value_.floor)
        writer.name("region")
        nullableIntAdapter.toJson(writer, value_.region)
        writer.name("intercom")
        nullableStringAdapter.toJson(writer, value_.intercom)
        writer.name("apartment")
        nullableStringAdapter.toJson(writer, value_.apartment)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("house")
        nullableStringAdapter.toJson(writer, value_.house)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("deliveryShopId")
        nullableStringAdapter.toJson(writer, value_.deliveryShopId)
        writer.name("deliveryShopNum")
        nullableIntAdapter.toJson(writer, value_.deliveryShopNum)
        writer.endObject()
    }
}
