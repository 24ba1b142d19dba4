/*
 * Reads and writes TitleStyleDTO as a JSON object through Moshi. fromJson matches keys by index,
 * records which keys appeared in a bit mask, and then builds the object. When every key is present
 * it uses the primary constructor. Otherwise it uses the defaults-filling synthetic constructor,
 * found by reflection once and cached in constructorRef. toJson writes all three names every time.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TitleStyleDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TitleStyleDTO>() {

    /**
     * Indices 0, 1 and 2 here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "textColor",
        "bgColor",
        "text"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "textColor"
    )

    /**
     * Volatile lets a constructor cached by one thread be seen by others; a concurrent first
     * lookup just repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<TitleStyleDTO>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TitleStyleDTO").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TitleStyleDTO {
        reader.beginObject()
        var textColor: String? = null
        var bgColor: String? = null
        var text: String? = null
        // Every bit starts set, and each key read clears its bit: textColor 1, bgColor 2, text 4.
        // With only "text" present, bits 1 and 2 stay set, so the synthetic constructor applies
        // the defaults for both colours.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    bgColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This matches only when all three keys were seen, even if their values were JSON null.
        if (mask0 == 7.inv()) {
            // All parameters were read, use the primary constructor
            return TitleStyleDTO(
                textColor = textColor,
                bgColor = bgColor,
                text = text)
        }
        // Some parameters are missing, use the synthetic constructor that fills defaults by mask
        val localConstructor: Constructor<TitleStyleDTO> = this.constructorRef
            ?: TitleStyleDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
        // The final null fills the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(textColor, bgColor, text, mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TitleStyleDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textColor")
        // A null field is handed to nullableStringAdapter as a null value, not skipped here.
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("bgColor")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
