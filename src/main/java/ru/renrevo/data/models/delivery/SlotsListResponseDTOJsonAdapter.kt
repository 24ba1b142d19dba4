/*
 * Moshi adapter that converts SlotsListResponseDTO to and from a JSON object whose single "slot"
 * key holds the container. The container goes through Moshi's SlotsListContainerDTO adapter.
 * fromJson keeps the last "slot" value, skips unknown names with their values, and fails if the
 * key is absent or null. toJson always writes exactly one "slot" field.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SlotsListResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlotsListResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slot")

  /**
   * "response" is the Kotlin property name used in error messages, while the JSON key is "slot".
   */
  private val slotsListContainerDTOAdapter: JsonAdapter<SlotsListContainerDTO> =
      moshi.adapter(SlotsListContainerDTO::class.java, emptySet(), "response")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SlotsListResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): SlotsListResponseDTO {
    var response: SlotsListContainerDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> response = slotsListContainerDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("response", "slot", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "slot" key throws here, even when the object is otherwise valid.
    return SlotsListResponseDTO(
        response = response ?: throw Util.missingProperty("response", "slot", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SlotsListResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slot")
    slotsListContainerDTOAdapter.toJson(writer, value_.response)
    writer.endObject()
  }
}
