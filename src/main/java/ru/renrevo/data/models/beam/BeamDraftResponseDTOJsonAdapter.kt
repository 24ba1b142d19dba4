/*
 * Reads and writes BeamDraftResponseDTO as a JSON object with the single key "draft". The map
 * itself goes through a Moshi adapter for Map<String, BeamDTO>. fromJson walks the object's names
 * and stores the map when it meets "draft". It skips any other name along with its value, and
 * fails if "draft" never appeared. toJson writes back only that one key around the delegated map.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BeamDraftResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeamDraftResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("draft")

  private val mapOfStringBeamDTOAdapter: JsonAdapter<Map<String, BeamDTO>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      BeamDTO::class.java), emptySet(), "beam")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BeamDraftResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): BeamDraftResponseDTO {
    var beam: Map<String, BeamDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "draft", the only entry in options, and -1 for any other name, so
      // unknown fields never abort parsing.
      when (reader.selectName(options)) {
        0 -> {
            beam = mapOfStringBeamDTOAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("beam", "draft", reader)
         }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null under "draft" has already failed above, while an absent "draft" fails here.
    return BeamDraftResponseDTO(
        beam = beam ?: throw Util.missingProperty("beam", "draft", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BeamDraftResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("draft")
    mapOfStringBeamDTOAdapter.toJson(writer, value_.beam)
    writer.endObject()
  }
}
