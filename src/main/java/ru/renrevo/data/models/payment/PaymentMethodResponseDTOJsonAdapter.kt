/*
 * Reads and writes PaymentMethodResponseDTO as a JSON object whose only known key is paymentTypes,
 * delegating the nested value to Moshi's PaymentTypesDTO adapter. Reading skips extra keys and
 * keeps the last paymentTypes value if the key repeats. An explicit null or an absent key raises
 * an error. Writing emits exactly that one key.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodResponseDTO>() {
    /**
     * selectName maps paymentTypes to 0 and any other name to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentTypes")
    private val paymentTypesDTOAdapter: JsonAdapter<PaymentTypesDTO> = moshi.adapter(PaymentTypesDTO::class.java, emptySet(), "paymentTypes")
    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodResponseDTO)"
    override fun fromJson(reader: JsonReader): PaymentMethodResponseDTO {
        var paymentTypes: PaymentTypesDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A non-null value is required here; the unexpectedNull error names the
                    // property and the JSON key.
                    paymentTypes = paymentTypesDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentTypes",
                            "paymentTypes", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This call closes the object before the required-field check below.
        reader.endObject()
        // The value stays null only when the key never appeared, which produces a missing-property
        // error.
        return PaymentMethodResponseDTO(
                paymentTypes = paymentTypes ?: throw Util.missingProperty("paymentTypes", "paymentTypes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodResponseDTO?) {
        // This method writes no JSON null for a null root; callers wrap the adapter in nullSafe()
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentTypes")
        paymentTypesDTOAdapter.toJson(writer, value_.paymentTypes)
        writer.endObject()
    }
}
