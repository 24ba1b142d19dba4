/*
 * Reads and writes RateOptionsResponseDTO as a JSON object with a single "options" member. The
 * nested value is handled by a RateOptionsDTO adapter taken from the Moshi instance at
 * construction. fromJson keeps the last "options" value seen and skips any other member. A null or
 * absent "options" throws rather than yielding a partial object. toJson writes that one member
 * back.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR [RateOptionsResponseDTO]
 */
class RateOptionsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RateOptionsResponseDTO>() {
    /**
     * For the "options" name, selectName returns index 0; any name not in this list gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("options")

    private val rateOptionsDTOAdapter: JsonAdapter<RateOptionsDTO> =
        moshi.adapter(RateOptionsDTO::class.java, emptySet(), "options")

    override fun toString(): String {
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("RateOptionsResponseDTO")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RateOptionsResponseDTO {
        var options: RateOptionsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    options = rateOptionsDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped after the name, so the next hasNext call starts at the
                    // following member rather than inside the unknown one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RateOptionsResponseDTO(
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RateOptionsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        rateOptionsDTOAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
