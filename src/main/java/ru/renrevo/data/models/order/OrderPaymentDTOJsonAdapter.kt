/*
 * Reads and writes OrderPaymentDTO as a JSON object whose only known key is paymentDetails, and
 * hands the nested value to the PaymentDetailsOrderDTO adapter obtained from Moshi. fromJson fills
 * a local while it scans the keys, then builds the object, and toJson writes the one key back.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderPaymentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OrderPaymentDTO>() {
  /**
   * selectName returns the index of a matched name in this list, so 0 means paymentDetails and -1
   * means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentDetails")

  private val paymentDetailsOrderDTOAdapter: JsonAdapter<PaymentDetailsOrderDTO> =
      moshi.adapter<PaymentDetailsOrderDTO>(PaymentDetailsOrderDTO::class.java, emptySet(),
      "paymentDetails")

  /**
   * The capacity of 37 is the exact length: 21 for the prefix, 15 for the type name and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OrderPaymentDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderPaymentDTO {
    var local0: PaymentDetailsOrderDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, and an explicit JSON null throws instead.
        0 -> local0 = paymentDetailsOrderDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentDetails", "paymentDetails", reader)
      }
    }
    reader.endObject()
    // An absent key leaves local0 null, which throws a missing-property error.
    return OrderPaymentDTO(
        paymentDetails = local0 ?: throw Util.missingProperty("paymentDetails", "paymentDetails",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderPaymentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentDetails")
    paymentDetailsOrderDTOAdapter.toJson(writer, value_.paymentDetails)
    writer.endObject()
  }
}
