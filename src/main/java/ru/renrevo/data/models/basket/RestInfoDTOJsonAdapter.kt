/*
 * Converts RestInfoDTO to and from a JSON object with the keys success, date_order_nearest and
 * error, handing each value to an adapter taken from the Moshi instance at construction. fromJson
 * reads the names in any order and requires success to be present and non-null, while the date and
 * the error may be absent or null. toJson always writes all three keys in that fixed order.
 */
package ru.renrevo.data.models.basket


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class RestInfoDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RestInfoDTO>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * reordering these strings changes which field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "date_order_nearest",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "nearestDate")

  private val nullableMinDateErrorDTOAdapter: JsonAdapter<MinDateErrorDTO?> =
      moshi.adapter(MinDateErrorDTO::class.java, emptySet(), "error")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RestInfoDTO").append(')') }

  override fun fromJson(reader: JsonReader): RestInfoDTO {
    var success: Boolean? = null
    var nearestDate: Date? = null
    var error: MinDateErrorDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for success fails here at once, while a missing success key fails only when
        // the object is built.
        0 -> success = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("success", "success", reader)
        1 -> nearestDate = nullableDateAdapter.fromJson(reader)
        2 -> error = nullableMinDateErrorDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped rather than rejected, so extra keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RestInfoDTO(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        nearestDate = nearestDate,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("date_order_nearest")
    nullableDateAdapter.toJson(writer, value_.nearestDate)
    writer.name("error")
    nullableMinDateErrorDTOAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
