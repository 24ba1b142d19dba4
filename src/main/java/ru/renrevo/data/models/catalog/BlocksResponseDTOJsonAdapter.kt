/*
 * Reads and writes BlocksResponseDTO as a JSON object with a single "blocks" key. The element
 * adapter for the list is obtained from Moshi once, at construction. fromJson matches keys through
 * options, fills the list and skips anything else. After the object closes, it fails if "blocks"
 * never appeared.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class BlocksResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlocksResponseDTO>() {

    private val listOfBlockDTOAdapter: JsonAdapter<List<BlockDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BlockDTO::class.java),
        emptySet(), "blocks"
    )

    /**
     * Only index 0 ("blocks") is recognised; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blocks")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BlocksResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BlocksResponseDTO {
        var blocks: List<BlockDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "blocks": null throws here rather than producing an empty list.
                0 -> blocks = listOfBlockDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("blocks", "blocks", reader)
                -1 -> {
                    // Extra keys such as {"blocks":[],"meta":{}} are consumed and ignored, so the
                    // result holds an empty list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BlocksResponseDTO(
            blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BlocksResponseDTO?) {
        // Nullable input is rejected, so callers that need null support must use nullSafe().
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("blocks")
        listOfBlockDTOAdapter.toJson(writer, value.blocks)
        writer.endObject()
    }
}
