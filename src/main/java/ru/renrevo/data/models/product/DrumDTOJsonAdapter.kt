/*
 * Moshi JsonAdapter that converts DrumDTO to and from a JSON object with five optional keys.
 * fromJson matches each key against options and sends its value to a per-type delegate adapter.
 * Keys it does not recognise are skipped. toJson writes the same five names in a fixed order
 * through the same delegates.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalDateTime

class DrumDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DrumDTO>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "date",
    "accentAvailable",
    "step",
    "minQuant",
    "maxQuant",
  )

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(),
      "date")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,emptySet(),"accentAvailable")

  /**
   * This one Double adapter is shared by step, minQuant and maxQuant.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,emptySet(),"step")

  /**
   * The capacity 29 is the exact length of "GeneratedJsonAdapter(DrumDTO)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("DrumDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): DrumDTO {
    var date: LocalDateTime? = null
    var accentAvailable: Boolean? = null
    var step: Double? = null
    var minQuant: Double? = null
    var maxQuant: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known name, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> date = nullableLocalDateTimeAdapter.fromJson(reader)
        1 -> accentAvailable = nullableBooleanAdapter.fromJson(reader)
        2 -> step = nullableDoubleAdapter.fromJson(reader)
        3 -> minQuant = nullableDoubleAdapter.fromJson(reader)
        4 -> maxQuant = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }

    // Any key absent from the JSON leaves its field null. The last occurrence of a repeated key
    // wins.
    reader.endObject()
    return DrumDTO(
        date = date,
        accentAvailable = accentAvailable,
        step = step,
        minQuant = minQuant,
        maxQuant = maxQuant,
    )
  }

  override fun toJson(writer: JsonWriter, value: DrumDTO?) {
    // The object itself must not be null. Its fields may be, and their delegates handle that.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableLocalDateTimeAdapter.toJson(writer, value.date)
    writer.name("accentAvailable")
    nullableBooleanAdapter.toJson(writer, value.accentAvailable)
    writer.name("step")
    nullableDoubleAdapter.toJson(writer, value.step)
    writer.name("minQuant")
    nullableDoubleAdapter.toJson(writer, value.minQuant)
    writer.name("maxQuant")
    nullableDoubleAdapter.toJson(writer, value.maxQuant)
    writer.endObject()
  }
}
