/*
 * Reads and writes InfoPromoCodeDTO as a JSON object with the keys "info" and "code". While
 * reading, fromJson clears one bit of mask0 for each key it meets. If both keys were seen, it
 * calls the ordinary constructor. Otherwise it falls back to the Kotlin defaults constructor,
 * which takes the mask and fills each missing parameter with its declared default. That
 * constructor is found by reflection once and then cached in constructorRef.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class InfoPromoCodeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InfoPromoCodeDTO>() {

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("InfoPromoCodeDTO").append(')')
            .toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("info", "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<InfoPromoCodeDTO>? = null

    override fun fromJson(reader: JsonReader): InfoPromoCodeDTO {
        reader.beginObject()
        var description: String? = null
        var code: String? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Bit 0 stands for info and bit 1 for code.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present: {"info":"a","code":"b"}
        // gives -1 & ~1 & ~2 = -4.
        if (mask0 == -4) {
            return InfoPromoCodeDTO(description, code)
        }
        // The parameter list is the two Strings, then an Int mask, then the marker type, matching
        // the defaults constructor.
        val constructorRef = this.constructorRef ?:
            InfoPromoCodeDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Bits still set in mask0 select the parameters that get their defaults; for example, JSON
        // with only "code" leaves mask0 at -3, so description takes its default. The trailing null
        // fills the marker parameter.
        return constructorRef.newInstance(description, code, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: InfoPromoCodeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
