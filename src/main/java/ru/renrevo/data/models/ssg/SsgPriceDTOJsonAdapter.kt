/*
 * Converts SsgPriceDTO to and from a JSON object with the keys "icon" and "price". fromJson reads
 * the values in any order and skips unknown keys. It tracks which keys were present in a bit mask.
 * When both keys are present it calls the normal constructor. Otherwise it calls the reflective
 * defaults constructor, which it caches in constructorRef. toJson always writes both keys,
 * including null values.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SsgPriceDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SsgPriceDTO>() {

    /**
     * The index of each name here is the branch number returned by selectName: 0 is icon and 1 is
     * price.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "price")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "icon")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "price")

    @Volatile
    private var constructorRef: Constructor<SsgPriceDTO>? = null

    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("SsgPriceDTO").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SsgPriceDTO {
        reader.beginObject()
        // Each property found in the JSON clears its bit; a set bit means "use the default value"
        var mask0 = -1
        var icon: String? = null
        var price: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    // -2 is binary ...11110, so this clears bit 0, the icon bit, even when the
                    // JSON value is null.
                    mask0 = mask0 and -2
                }
                1 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                    // -3 is binary ...11101, so this clears bit 1, the price bit.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. For example, JSON with only
        // "icon" leaves the mask at -2, which takes the reflective path.
        return if (mask0 == -4) {
            SsgPriceDTO(
                icon = icon,
                price = price,
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<SsgPriceDTO> = this.constructorRef ?: SsgPriceDTO::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the Util.DEFAULT_CONSTRUCTOR_MARKER parameter. The mask
            // tells the constructor which arguments to replace with their defaults.
            localConstructor.newInstance(icon, price, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SsgPriceDTO?) {
        if (value_ == null) {
            // Null values are rejected here. Callers that need JSON null must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
