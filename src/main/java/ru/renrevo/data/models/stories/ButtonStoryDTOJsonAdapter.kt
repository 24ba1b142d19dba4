/*
 * Converts ButtonStoryDTO to and from a JSON object with the string keys "action" and "text".
 * fromJson accepts the keys in any order and skips unknown keys. It throws if either key is
 * missing or has a null value. toJson always writes both keys. One String adapter serves both
 * fields.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonStoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ButtonStoryDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("action", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "action")

    override fun toString() =
        StringBuilder(36).append("GeneratedJsonAdapter(").append("ButtonStoryDTO").append(')').toString()

    override fun fromJson(reader: JsonReader): ButtonStoryDTO {
        reader.beginObject()
        var action: String? = null
        var text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. A key that is absent fails later, in the
                // constructor call below.
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown keys are skipped whole, so their nested values do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key raises a missingProperty error, which names the absent field. For
        // duplicate keys, the last value read wins.
        return ButtonStoryDTO(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ButtonStoryDTO?) {
        // Null values are rejected here. Callers that need JSON null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
