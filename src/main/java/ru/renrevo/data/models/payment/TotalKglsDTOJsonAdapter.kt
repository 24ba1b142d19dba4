/*
 * Reads and writes TotalKglsDTO as a JSON object with two required keys, add and rem, both decoded
 * by one KglItemDTO adapter from the given Moshi. fromJson rejects a JSON null for either key as
 * soon as it is seen, but rejects a missing key only after the whole object has been consumed.
 * toJson writes both keys back in the same order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TotalKglsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TotalKglsDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("add", "rem")

    private val kglItemDTOAdapter: JsonAdapter<KglItemDTO> = moshi.adapter(KglItemDTO::class.java,
            emptySet(), "totalAddKgls")

    override fun fromJson(reader: JsonReader): TotalKglsDTO {
        reader.beginObject()
        var totalAddKgls: KglItemDTO? = null
        var totalRemKgls: KglItemDTO? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalAddKgls = kglItemDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAddKgls", "add", reader)
                }
                1 -> {
                    totalRemKgls = kglItemDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRemKgls", "rem", reader)
                }
            }
        }
        reader.endObject()
        // add is checked before rem, so when both are missing the error names add.
        if (totalAddKgls == null) {
            throw Util.missingProperty("totalAddKgls", "add", reader)
        } else if (totalRemKgls == null) {
            throw Util.missingProperty("totalRemKgls", "rem", reader)
        } else {
            return TotalKglsDTO(totalAddKgls, totalRemKgls)
        }
    }

    /**
     * Callers that need to write a null TotalKglsDTO must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TotalKglsDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        kglItemDTOAdapter.toJson(writer, value.totalAddKgls)
        writer.name("rem")
        kglItemDTOAdapter.toJson(writer, value.totalRemKgls)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length: 21 for GeneratedJsonAdapter(, 12 for TotalKglsDTO and 1 for the
        // closing parenthesis.
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(")
                .append("TotalKglsDTO")
                .append(')')
                .toString()
    }
}
