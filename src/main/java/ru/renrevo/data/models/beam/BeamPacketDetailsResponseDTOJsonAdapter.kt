/*
 * Reads and writes BeamPacketDetailsResponseDTO as a JSON object with the single key "packet". The
 * packet's body is handled by the Moshi adapter for BeamPacketDetailsDTO. fromJson scans the
 * names, keeps the packet when "packet" matches, and skips every other name and value. It then
 * throws if the key was missing. toJson emits that one key around the delegated packet.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BeamPacketDetailsResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeamPacketDetailsResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("packet")

  private val beamPacketDetailsDTOAdapter: JsonAdapter<BeamPacketDetailsDTO> =
      moshi.adapter(BeamPacketDetailsDTO::class.java, emptySet(), "packet")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BeamPacketDetailsResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): BeamPacketDetailsResponseDTO {
    var packet: BeamPacketDetailsDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 means "packet", the only option, and -1 covers any other name.
      when (reader.selectName(options)) {
        0 -> {
            packet = beamPacketDetailsDTOAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("packet", "packet", reader)
         }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null "packet" value throws while reading, whereas a missing key throws here.
    return BeamPacketDetailsResponseDTO(
        packet = packet ?: throw Util.missingProperty("packet", "packet", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BeamPacketDetailsResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packet")
    beamPacketDetailsDTOAdapter.toJson(writer, value_.packet)
    writer.endObject()
  }
}
