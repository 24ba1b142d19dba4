/*
 * Converts a PayInfoDTO to and from a JSON object whose "add" and "rem" keys each hold a list of
 * InfoItemDTO. Both directions share one list adapter from Moshi. Reading needs both keys present
 * and non-null, and skips unknown keys.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PayInfoDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayInfoDTO>() {
    /**
     * The key order fixes the indexes that selectName returns: 0 for "add" and 1 for "rem". The
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add", "rem")

    /**
     * Both fields have the same element type, so one adapter serves both lists.
     */
    private val listOfInfoItemDTOAdapter: JsonAdapter<List<InfoItemDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, InfoItemDTO::class.java), emptySet(), "payInfoAdd")

    override fun toString(): String =
        "GeneratedJsonAdapter(PayInfoDTO)"

    override fun fromJson(reader: JsonReader): PayInfoDTO {
        var payInfoAdd: List<InfoItemDTO>? = null
        var payInfoRem: List<InfoItemDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1, and its name and value are both skipped. A repeated key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> payInfoAdd = listOfInfoItemDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("payInfoAdd", "add", reader)
                1 -> payInfoRem = listOfInfoItemDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("payInfoRem", "rem", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed. For example, {"add": []}
        // reads to the end and then fails with missingProperty for "rem".
        return PayInfoDTO(
            payInfoAdd = payInfoAdd ?: throw missingProperty("payInfoAdd", "add", reader),
            payInfoRem = payInfoRem ?: throw missingProperty("payInfoRem", "rem", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PayInfoDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written in the same order as the options.
        writer.beginObject()
        writer.name("add")
        listOfInfoItemDTOAdapter.toJson(writer, value.payInfoAdd)
        writer.name("rem")
        listOfInfoItemDTOAdapter.toJson(writer, value.payInfoRem)
        writer.endObject()
    }
}
