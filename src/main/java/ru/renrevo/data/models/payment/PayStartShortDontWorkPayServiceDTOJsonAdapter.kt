/*
 * Reads and writes PayStartShortDontWorkPayServiceDTO as a JSON object with a required boolean
 * "fullDiscount" and an optional string "payUrl". fromJson gathers both values into locals while
 * scanning the keys. It checks for a missing fullDiscount only after endObject and skips unknown
 * keys. toJson writes both keys in option order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PayStartShortDontWorkPayServiceDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayStartShortDontWorkPayServiceDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fullDiscount", "payUrl")

    /**
     * This is a primitive boolean lookup, which Moshi reads with nextBoolean. A quoted "true" is a
     * string, not a boolean, so it is rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "fullDiscount")

    /**
     * JSON null gives a null payUrl. The text is not checked for URL form.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "payUrl")

    override fun toString(): String =
        "GeneratedJsonAdapter(PayStartShortDontWorkPayServiceDTO)"

    override fun fromJson(reader: JsonReader): PayStartShortDontWorkPayServiceDTO {
        // A null local means the key has not been seen yet, which is different from a false value
        // that was read.
        var fullDiscount: Boolean? = null
        var payUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fullDiscount = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("fullDiscount", "fullDiscount", reader)
                1 -> payUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"payUrl":"x"} fails here with missingProperty for fullDiscount, while
        // {"fullDiscount":false} gives payUrl = null.
        return PayStartShortDontWorkPayServiceDTO(
            fullDiscount = fullDiscount ?: throw missingProperty("fullDiscount", "fullDiscount", reader),
            payUrl = payUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: PayStartShortDontWorkPayServiceDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullDiscount")
        // A null payUrl below may be dropped or written as null, depending on the writer's
        // serializeNulls setting.
        booleanAdapter.toJson(writer, value.fullDiscount)
        writer.name("payUrl")
        nullableStringAdapter.toJson(writer, value.payUrl)
        writer.endObject()
    }
}
