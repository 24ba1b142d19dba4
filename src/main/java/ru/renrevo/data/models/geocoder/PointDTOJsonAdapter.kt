/*
 * Reads and writes PointDTO as a JSON object with numeric "lon" and "lat", both required, using
 * one shared Moshi double adapter for both fields.
 */
package ru.renrevo.data.models.geocoder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PointDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PointDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lon", "lat")

  /**
   * One adapter serves both fields because they share the type Double.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lon")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PointDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): PointDTO {
    // Nullable locals tell a key never seen apart from a value of 0.0, which is a valid
    // coordinate.
    var lon: Double? = null
    var lat: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
        }
        1 -> {
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"lat": 55.7} ends the loop with lon still null, so missingProperty throws for
    // "lon".
    return PointDTO(
      lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
      lat = lat ?: throw Util.missingProperty("lat", "lat", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PointDTO?) {
    // Null points are rejected; callers writing optional points need the nullSafe wrapper the
    // message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.endObject()
  }
}
