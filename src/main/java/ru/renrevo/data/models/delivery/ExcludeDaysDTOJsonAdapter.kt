/*
 * Converts ExcludeDaysDTO to and from a JSON object with the keys day, delivery and pickup.
 * fromJson matches each key against options by index and reads its value with the LocalDate or
 * Boolean adapter taken from the Moshi instance. It builds the object only after the whole JSON
 * object has been consumed. toJson writes the three keys in a fixed order.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

public class ExcludeDaysDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExcludeDaysDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("day", "delivery", "pickup")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "day")

  /**
   * One Boolean adapter serves both delivery and pickup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "delivery")

  public override fun fromJson(reader: JsonReader): ExcludeDaysDTO {
    var localDate: LocalDate? = null
    var delivery: Boolean? = null
    var pickup: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key, and a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key fails only after endObject, when the
        // property is checked.
        0 -> localDate = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day",
            reader)

        1 -> delivery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery",
            "delivery", reader)

        2 -> pickup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickup",
            "pickup", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExcludeDaysDTO(
        day = localDate ?: throw Util.missingProperty("day", "day", reader),
        delivery = delivery ?: throw Util.missingProperty("delivery", "delivery", reader),
        pickup = pickup ?: throw Util.missingProperty("pickup", "pickup", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExcludeDaysDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    localDateAdapter.toJson(writer, value_.day)
    writer.name("delivery")
    booleanAdapter.toJson(writer, value_.delivery)
    writer.name("pickup")
    booleanAdapter.toJson(writer, value_.pickup)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExcludeDaysDTO").append(')') }
}
