/*
 * Converts {"lat":...,"lon":...} objects to and from CoordinateDTO. One Double adapter handles
 * both numbers. Other keys are skipped, and a coordinate missing either value is rejected. For
 * example, {"lat":55.7,"lon":37.6,"alt":1} yields lat 55.7 and lon 37.6, and "alt" is ignored.
 * toJson always writes lat before lon.
 */
package ru.renrevo.data.models.region

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinateDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CoordinateDTO>() {

    private val options = JsonReader.Options.of("lat", "lon")

    /**
     * javaPrimitiveType requests the primitive double adapter, which both keys share.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): CoordinateDTO {
        reader.beginObject()
        var lat: Double? = null
        var lon: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat", "lat", reader
                )

                1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lon", "lon", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are required, so {"lat":55.7} alone throws missingProperty for lon.
        return CoordinateDTO(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoordinateDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.endObject()
    }

    /**
     * 35 is the length of "GeneratedJsonAdapter(CoordinateDTO)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CoordinateDTO").append(')')
    }
}
