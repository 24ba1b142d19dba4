/*
 * Reads and writes PaymentDetailsResponseDTO as a JSON object with the single key paymentDetails,
 * passing the nested value to Moshi's adapter for PaymentDetailsDTO. Reading walks every name in
 * the object and skips any it does not know. It fails if the key is missing or holds null. Writing
 * rejects a null root value.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentDetailsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetailsResponseDTO>() {
    /**
     * Index 0 of these options is paymentDetails; selectName returns -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentDetails")
    private val paymentDetailsDTOAdapter: JsonAdapter<PaymentDetailsDTO> = moshi.adapter(PaymentDetailsDTO::class.java, emptySet(), "paymentDetails")
    override fun toString(): String = "GeneratedJsonAdapter(PaymentDetailsResponseDTO)"
    override fun fromJson(reader: JsonReader): PaymentDetailsResponseDTO {
        var paymentDetails: PaymentDetailsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null raises an error instead of leaving the field unset. If the key
                    // appears twice, the later value wins.
                    paymentDetails = paymentDetailsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentDetails",
                            "paymentDetails", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and value are both skipped so the reader stays on the next
                    // name-value pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, so an absent key is reported once the
        // whole object has been consumed.
        return PaymentDetailsResponseDTO(
                paymentDetails = paymentDetails ?: throw Util.missingProperty("paymentDetails", "paymentDetails",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentDetailsResponseDTO?) {
        if (value_ == null) {
            // A nullable root value must go through nullSafe(), which handles null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentDetails")
        paymentDetailsDTOAdapter.toJson(writer, value_.paymentDetails)
        writer.endObject()
    }
}
