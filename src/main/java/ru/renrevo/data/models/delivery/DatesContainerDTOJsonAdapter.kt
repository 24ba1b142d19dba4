/*
 * Reads and writes DatesContainerDTO, with "dates" required and "ttWorkTime" optional. Unknown
 * keys are skipped. Reading fails unless "dates" appears with a non-null value, while a missing
 * "ttWorkTime" simply stays null.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DatesContainerDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DatesContainerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dates", "ttWorkTime")

  private val slotDatesDTOAdapter: JsonAdapter<SlotDatesDTO> =
      moshi.adapter(SlotDatesDTO::class.java, emptySet(), "dates")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ttWorkTime")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DatesContainerDTO").append(')') }

  public override fun fromJson(reader: JsonReader): DatesContainerDTO {
    var dates: SlotDatesDTO? = null
    var ttWorkTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "dates" fails at once through unexpectedNull, which names both
        // the property and the JSON key.
        0 -> dates = slotDatesDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates",
            "dates", reader)
        1 -> ttWorkTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If dates is still null here, the key never appeared, and missingProperty reports that.
    return DatesContainerDTO(
      dates = dates ?: throw Util.missingProperty("dates", "dates", reader),
      ttWorkTime = ttWorkTime
    )
  }

  public override fun toJson(writer: JsonWriter, value: DatesContainerDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dates")
    // dates is non-null by type, so its adapter always gets a value, while ttWorkTime may be
    // written as JSON null.
    slotDatesDTOAdapter.toJson(writer, value.dates)
    writer.name("ttWorkTime")
    nullableStringAdapter.toJson(writer, value.ttWorkTime)
    writer.endObject()
  }
}
