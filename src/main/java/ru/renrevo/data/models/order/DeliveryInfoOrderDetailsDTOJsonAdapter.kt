/*
 * Parses and writes DeliveryInfoOrderDetailsDTO JSON. fromJson puts each recognised key into a
 * nullable local and skips unknown keys. Only after the object closes does it check that the four
 * required properties were present, throwing through Util.missingProperty if one is not. An
 * explicit JSON null for a required field fails at once through Util.unexpectedNull, while
 * basketDeliverySum may be null or absent and becomes a null deliveryPrice. toJson emits the same
 * five keys in the same order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryInfoOrderDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeliveryInfoOrderDetailsDTO>() {
    /**
     * Indices 0 to 4 follow this order and match the fromJson branches; the third key is
     * basketDeliverySum, not deliveryPrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isDelivery", "deliveryParameters",
            "basketDeliverySum", "orderHasPaid", "paymentAllowed")

    /**
     * One adapter serves isDelivery, orderHasPaid and paymentAllowed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isDelivery")

    /**
     * Nested objects go to whatever adapter Moshi resolves for DeliveryParametersOrderDetailsDTO.
     */
    private val deliveryParametersOrderDetailsDTOAdapter:
            JsonAdapter<DeliveryParametersOrderDetailsDTO> =
            moshi.adapter(DeliveryParametersOrderDetailsDTO::class.java, emptySet(),
                    "deliveryParameters")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "deliveryPrice")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("DeliveryInfoOrderDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DeliveryInfoOrderDetailsDTO {
        reader.beginObject()
        var _isDelivery: Boolean? = null
        var _deliveryParameters: DeliveryParametersOrderDetailsDTO? = null
        var _deliveryPrice: Double? = null
        var _orderHasPaid: Boolean? = null
        var _paymentAllowed: Boolean? = null
        // Locals stay null until their key is read. A required key with a null value has already
        // thrown, so a null after the loop means the key was missing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _isDelivery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isDelivery", "isDelivery", reader)
                }
                1 -> {
                    _deliveryParameters = deliveryParametersOrderDetailsDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deliveryParameters", "deliveryParameters",
                                    reader)
                }
                2 -> {
                    // There is no null check here, so a JSON null and a missing key both leave
                    // deliveryPrice null.
                    _deliveryPrice = nullableDoubleAdapter.fromJson(reader)
                }
                3 -> {
                    _orderHasPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderHasPaid", "orderHasPaid", reader)
                }
                4 -> {
                    _paymentAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentAllowed", "paymentAllowed", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so the first missing one among isDelivery,
        // deliveryParameters, orderHasPaid and paymentAllowed is the one reported.
        return DeliveryInfoOrderDetailsDTO(
                isDelivery = _isDelivery ?: throw Util.missingProperty("isDelivery", "isDelivery",
                        reader),
                deliveryParameters = _deliveryParameters ?: throw Util.missingProperty(
                        "deliveryParameters", "deliveryParameters", reader),
                deliveryPrice = _deliveryPrice,
                orderHasPaid = _orderHasPaid ?: throw Util.missingProperty("orderHasPaid",
                        "orderHasPaid", reader),
                paymentAllowed = _paymentAllowed ?: throw Util.missingProperty("paymentAllowed",
                        "paymentAllowed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryInfoOrderDetailsDTO?) {
        // Null values must be handled by wrapping the adapter with nullSafe, because this adapter
        // refuses them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isDelivery")
        booleanAdapter.toJson(writer, value_.isDelivery)
        writer.name("deliveryParameters")
        deliveryParametersOrderDetailsDTOAdapter.toJson(writer, value_.deliveryParameters)
        // The value is written under the JSON key rather than the property name, so the output
        // reads back through fromJson.
        writer.name("basketDeliverySum")
        nullableDoubleAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("orderHasPaid")
        booleanAdapter.toJson(writer, value_.orderHasPaid)
        writer.name("paymentAllowed")
        booleanAdapter.toJson(writer, value_.paymentAllowed)
        writer.endObject()
    }
}
