/*
 * Reads and writes CoordDTO as a JSON object whose lat and lng keys are both required. fromJson
 * collects each value into a nullable local and skips unknown keys. It fails if either key is
 * absent or holds null. toJson writes lat, then lng, through the shared Double adapter.
 */
package ru.renrevo.data.models.shop


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter для класса CoordDTO
 *
 */
class CoordDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoordDTO>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(),
            "lat",
        )

    override fun fromJson(reader: JsonReader): CoordDTO {
        // Null here means the key has not been seen yet; the checks after the loop turn that into
        // a missing-property error.
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required Double fails at once, without waiting for the
                    // missing-property check.
                    lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                }
                1 -> {
                    lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must have appeared by this point; if a key is repeated, its last value wins.
        return CoordDTO(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoordDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(value_) {
            writer.name("lat")
            doubleAdapter.toJson(writer, lat)
            writer.name("lng")
            doubleAdapter.toJson(writer, lng)
        }
        writer.endObject()
    }

    /**
     * @return Строка представление
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CoordDTO)"
    }
}
