/*
 * Moshi adapter that converts SlotsListContainerDTO to and from a JSON object with one "list"
 * array field. The array itself goes through an adapter for List<SlotListDTO> obtained from Moshi.
 * fromJson scans the object's names, keeps the last "list" value seen and skips every other name
 * and value. toJson writes only that one field.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SlotsListContainerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlotsListContainerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfSlotListDTOAdapter: JsonAdapter<List<SlotListDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SlotListDTO::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SlotsListContainerDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): SlotsListContainerDTO {
    var list: List<SlotListDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "list" and -1 for any other name, so a repeated "list" key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> list = listOfSlotListDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "list", including an empty one, throws here. An explicit JSON null is
    // rejected earlier, when the value is read.
    return SlotsListContainerDTO(
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SlotsListContainerDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfSlotListDTOAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
