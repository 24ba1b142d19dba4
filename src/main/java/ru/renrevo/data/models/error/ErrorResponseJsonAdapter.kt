/*
 * Converts ErrorResponse to and from a JSON object whose only known key, error, goes to the
 * ApiFailureJson adapter from the given Moshi; other keys are skipped.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableApiFailureJsonAdapter: JsonAdapter<ApiFailureJson?> =
      moshi.adapter(ApiFailureJson::class.java, emptySet(), "error")

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var error: ApiFailureJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = nullableApiFailureJsonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // error has no default, so no mask or reflective constructor is needed: a missing key and a
    // JSON null both leave error null. If the key repeats, the last value wins.
    return ErrorResponse(
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableApiFailureJsonAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
