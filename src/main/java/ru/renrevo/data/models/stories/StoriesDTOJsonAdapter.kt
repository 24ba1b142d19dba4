/*
 * Converts StoriesDTO to and from a JSON object whose only known key, stories, holds an array of
 * StoryDTO. The array is decoded by a list adapter that Moshi builds from the parameterized List
 * type.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoriesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stories")

    private val listOfStoryDTOAdapter: JsonAdapter<List<StoryDTO>> =
        moshi.adapter<List<StoryDTO>>(Types.newParameterizedType(List::class.java, StoryDTO::class.java),
            emptySet(), "stories")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StoriesDTO").append(')')
    }

    /**
     * A stories value of null throws unexpectedNull, and an absent key throws missingProperty once
     * the object closes. Other keys are skipped. If stories appears twice, the later array wins.
     */
    override fun fromJson(reader: JsonReader): StoriesDTO {
        var stories: List<StoryDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stories = listOfStoryDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stories", "stories", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoriesDTO(
            stories = stories ?: throw Util.missingProperty("stories", "stories",
                reader)
        )
    }

    /**
     * Null is rejected rather than written; callers that want null output must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: StoriesDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stories")
        listOfStoryDTOAdapter.toJson(writer, value.stories)
        writer.endObject()
    }
}
