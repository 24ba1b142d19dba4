/*
 * Reads and writes BeamPacketsResponseDTO as a JSON object with a single packets key. fromJson
 * walks the object's names, hands the packets value to a list adapter fetched from the Moshi
 * instance, and skips every other name. toJson writes that one key back through the same adapter.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class BeamPacketsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeamPacketsResponseDTO>() {
    /**
     * selectName returns 0 for packets and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("packets")

    private val listOfBeamPacketDTOAdapter: JsonAdapter<List<BeamPacketDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                BeamPacketDTO::class.java), emptySet(), "packets")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BeamPacketsResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BeamPacketsResponseDTO {
        var packets: List<BeamPacketDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for packets throws here instead of being stored.
                0 -> packets = listOfBeamPacketDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packets", "packets", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing packets key throws only after the object is closed. An empty array still gives
        // an empty list.
        return BeamPacketsResponseDTO(
            packets = packets ?: throw Util.missingProperty("packets", "packets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BeamPacketsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packets")
        listOfBeamPacketDTOAdapter.toJson(writer, value_.packets)
        writer.endObject()
    }
}
