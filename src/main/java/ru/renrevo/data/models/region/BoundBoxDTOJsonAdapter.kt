/*
 * Converts JSON objects to and from BoundBoxDTO. Both corner keys are parsed by one shared
 * CoordinateDTO adapter. Unknown keys are skipped, and a missing or null corner aborts parsing.
 * toJson writes leftRestriction first and rightRestriction second.
 */
package ru.renrevo.data.models.region

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundBoxDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BoundBoxDTO>() {

    private val options = JsonReader.Options.of("leftRestriction", "rightRestriction")

    /**
     * A single adapter serves both keys because both corners have the same CoordinateDTO type.
     */
    private val coordinateDTOAdapter: JsonAdapter<CoordinateDTO> = moshi.adapter(CoordinateDTO::class.java, emptySet(), "leftRestriction")

    override fun fromJson(reader: JsonReader): BoundBoxDTO {
        reader.beginObject()
        var leftRestriction: CoordinateDTO? = null
        var rightRestriction: CoordinateDTO? = null
        while (reader.hasNext()) {
            // The index follows the order in options: 0 is "leftRestriction", 1 is
            // "rightRestriction", and -1 is any other key.
            when (reader.selectName(options)) {
                0 -> leftRestriction = coordinateDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leftRestriction", "leftRestriction", reader)
                1 -> rightRestriction = coordinateDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rightRestriction", "rightRestriction", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a whole nested object or array, so unknown keys with
                    // complex values do not derail the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parsing only checks for missing corners after endObject. A duplicate key simply
        // overwrites the earlier value.
        return BoundBoxDTO(
            leftRestriction = leftRestriction ?: throw Util.missingProperty("leftRestriction", "leftRestriction", reader),
            rightRestriction = rightRestriction ?: throw Util.missingProperty("rightRestriction", "rightRestriction", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BoundBoxDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leftRestriction")
        coordinateDTOAdapter.toJson(writer, value_.leftRestriction)
        writer.name("rightRestriction")
        coordinateDTOAdapter.toJson(writer, value_.rightRestriction)
        writer.endObject()
    }

    /**
     * 33 is the length of "GeneratedJsonAdapter(BoundBoxDTO)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BoundBoxDTO").append(')')
    }
}
