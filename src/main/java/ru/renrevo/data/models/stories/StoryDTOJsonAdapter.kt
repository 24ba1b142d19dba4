/*
 * Converts StoryDTO to and from a JSON object with the keys id, isRead, preview and snaps, passing
 * each value to a Moshi adapter that is built once in the constructor. fromJson reads the keys in
 * any order into nullable locals and skips unknown keys. It builds the DTO only if all four keys
 * were seen. toJson writes all four keys in a fixed order. A JSON null under any key, or a key
 * that never appears, makes reading throw.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class StoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDTO>() {
    /**
     * This order fixes the indexes that selectName returns and that the when branches in fromJson
     * match. Reordering the names without updating the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "isRead",
            "preview",
            "snaps",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isRead",
    )
    private val previewStoryDTOAdapter: JsonAdapter<PreviewStoryDTO> = moshi.adapter<PreviewStoryDTO>(
        PreviewStoryDTO::class.java,
        emptySet(),
        "preview",
    )
    /**
     * Types.newParameterizedType builds List<SnapStoryDTO>, so Moshi returns a list adapter that
     * reads each element with the SnapStoryDTO adapter.
     */
    private val listOfSnapStoryDTOAdapter: JsonAdapter<List<SnapStoryDTO>> = moshi.adapter<List<SnapStoryDTO>>(
        Types.newParameterizedType(
            List::class.java,
            SnapStoryDTO::class.java,
        ),
        emptySet(),
        "snaps",
    )

    override fun fromJson(reader: JsonReader): StoryDTO {
        var id: Int? = null
        var isRead: Boolean? = null
        var preview: PreviewStoryDTO? = null
        var snaps: List<SnapStoryDTO>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> isRead =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isRead",
                        "isRead",
                        reader
                    )
                2 -> preview =
                    previewStoryDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "preview",
                        "preview",
                        reader
                    )
                3 -> snaps =
                    listOfSnapStoryDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "snaps",
                        "snaps",
                        reader
                    )
                -1 -> {
                    // selectName returns -1 for any key not in options. The name and its whole
                    // value, however deeply nested, are skipped, so extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A local that is still null here means its key never appeared. That case is reported as a
        // missing property, not as an unexpected null.
        return StoryDTO(
            id = id ?: throw missingProperty("id", "id", reader),
            isRead = isRead ?: throw missingProperty("isRead", "isRead", reader),
            preview = preview ?: throw missingProperty("preview", "preview", reader),
            snaps = snaps ?: throw missingProperty("snaps", "snaps", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryDTO?) {
        // A null DTO is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value_.isRead)
        writer.name("preview")
        previewStoryDTOAdapter.toJson(writer, value_.preview)
        writer.name("snaps")
        listOfSnapStoryDTOAdapter.toJson(writer, value_.snaps)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("StoryDTO").append(')')
    }
}
