/*
 * Reads and writes OrderDetailsResponseDTO as a JSON object whose only known key, order, goes to
 * the OrderDetailsDTO adapter. Other keys are skipped.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderDetailsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDetailsResponseDTO>() {
    /**
     * selectName returns 0 for order and -1 for any key not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order")

    private val orderDetailsDTOAdapter: JsonAdapter<OrderDetailsDTO> = moshi.adapter(
        OrderDetailsDTO::class.java,
        emptySet(),
        "order"
    )

    override fun fromJson(reader: JsonReader): OrderDetailsResponseDTO {
        var order: OrderDetailsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, and a repeated key overwrites the earlier
                // value.
                0 -> order = orderDetailsDTOAdapter.fromJson(reader)?.let { it }
                    ?: throw Util.unexpectedNull("order", "order", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing order key leaves the variable null and throws a missing-property error.
        return OrderDetailsResponseDTO(
            order = order ?: throw Util.missingProperty("order", "order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderDetailsResponseDTO?) {
        // Null is rejected rather than written, so the caller must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        orderDetailsDTOAdapter.toJson(writer, value_.order)
        writer.endObject()
    }

    /**
     * Capacity 45 is 21 prefix characters, 23 for the class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(45)
        .append("GeneratedJsonAdapter(").append("OrderDetailsResponseDTO")
        .append(')')
        .toString()
}
