/*
 * Reads and writes SlotsDatesResponseDTO as a JSON object with the single key "slot", and converts
 * its value with the DatesContainerDTO adapter from Moshi. The one property has no default, so
 * fromJson always calls the primary constructor and needs no mask.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SlotsDatesResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotsDatesResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("slot")

    private val datesContainerDTOAdapter: JsonAdapter<DatesContainerDTO> =
        moshi.adapter(DatesContainerDTO::class.java, emptySet(), "response")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SlotsDatesResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SlotsDatesResponseDTO {
        var response: DatesContainerDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // response was declared non-null but is null.
                    response = datesContainerDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
                        "slot", reader)
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "slot" was never seen, this throws missingProperty, naming both the property and its
        // JSON key.
        return SlotsDatesResponseDTO(
            response = response ?: throw Util.missingProperty("response", "slot", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlotsDatesResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slot")
        datesContainerDTOAdapter.toJson(writer, value_.response)
        writer.endObject()
    }
}
