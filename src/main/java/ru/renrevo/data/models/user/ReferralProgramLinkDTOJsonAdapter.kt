/*
 * Converts between a JSON object with a single "referralLink" key and ReferralProgramLinkDTO,
 * storing that value in the link property. fromJson skips unknown keys and records in a bit mask
 * whether the key was seen. It then picks either the plain constructor or a reflectively found
 * constructor that fills in defaults. toJson writes the key back.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ReferralProgramLinkDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralProgramLinkDTO>() {
   private val options: JsonReader.Options = JsonReader.Options.of("referralLink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<ReferralProgramLinkDTO>? = null

    /**
     * Capacity 44 is the exact length: 21 for the prefix, 22 for the class name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(")
        .append("ReferralProgramLinkDTO")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ReferralProgramLinkDTO {
        var link: String? = null
        // A cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 only; a repeated key overwrites link and leaves mask at -2.
                    mask = -2
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return ReferralProgramLinkDTO(
                link = link
            )
        }
        // Missing properties take their default values through the synthetic constructor
        val constructor = constructorRef ?: ReferralProgramLinkDTO::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(link, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ReferralProgramLinkDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("referralLink")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
