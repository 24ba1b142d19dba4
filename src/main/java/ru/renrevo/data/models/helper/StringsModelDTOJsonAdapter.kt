/*
 * Converts StringsModelDTO to and from a JSON object with the keys title and description, using
 * one nullable String adapter for both values. Both properties are nullable and neither has a
 * default, so an absent key leaves its local at null and the data class is built directly, with no
 * bitmask or reflection. Unknown keys are skipped, and toJson writes both keys in a fixed order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class StringsModelDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StringsModelDTO>() {
    /**
     * selectName returns 0 for title, 1 for description, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(StringsModelDTO)"

    override fun fromJson(reader: JsonReader): StringsModelDTO {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and a missing key both end as null here, so the two cases cannot be
                // told apart afterwards.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StringsModelDTO(
            title = title,
            description = description,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StringsModelDTO?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
