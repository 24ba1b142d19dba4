/*
 * Converts PreviewStoryDTO to and from a JSON object with the string keys "name" and "picture".
 * fromJson accepts the keys in any order and skips unknown keys. It throws if either key is
 * missing or has a null value. toJson always writes both keys. One shared String adapter handles
 * both fields.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviewStoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewStoryDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "picture")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "name")

    override fun toString() =
        StringBuilder(37).append("GeneratedJsonAdapter(").append("PreviewStoryDTO").append(')').toString()

    override fun fromJson(reader: JsonReader): PreviewStoryDTO {
        reader.beginObject()
        var name: String? = null
        var picture: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. A key that is absent fails later, in the
                // constructor call below.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture", "picture", reader)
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
        return PreviewStoryDTO(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            picture = picture ?: throw Util.missingProperty("picture", "picture", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreviewStoryDTO?) {
        // Null values are rejected here. Callers that need JSON null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.endObject()
    }
}
