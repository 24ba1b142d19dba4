/*
 * Reads and writes OrderListResponseDTO. The orders array goes to a list adapter for OrderShortDTO
 * and the pager object to the PagingDTO adapter, while unknown keys are skipped.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.ordershort.OrderShortDTO
import ru.renrevo.data.models.paging.PagingDTO

class OrderListResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderListResponseDTO>() {
    /**
     * Index 0 is orders and index 1 is pager; the JSON key is pager although the property is
     * paging.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orders", "pager")

    /**
     * Parameterized as a List of OrderShortDTO so that each element uses that type's adapter.
     */
    private val listOfOrderShortDTOAdapter: JsonAdapter<List<OrderShortDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OrderShortDTO::class.java
        ),
        emptySet(),
        "orders"
    )

    private val pagingDTOAdapter: JsonAdapter<PagingDTO> = moshi.adapter(
        PagingDTO::class.java,
        emptySet(),
        "paging"
    )

    override fun fromJson(reader: JsonReader): OrderListResponseDTO {
        var orders: List<OrderShortDTO>? = null
        var paging: PagingDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull, and the keys may appear in any
                // order.
                0 -> orders = listOfOrderShortDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orders", "orders", reader)
                1 -> paging = pagingDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging", "pager",
                        reader)
                -1 -> {
                    // Unknown names and their whole values, nested objects included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence of either key throws missingProperty, naming both the property and its JSON key.
        return OrderListResponseDTO(
                orders = orders ?: throw Util.missingProperty("orders", "orders", reader),
                paging = paging ?: throw Util.missingProperty("paging", "pager", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderListResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has orders first, then pager.
        writer.beginObject()
        writer.name("orders")
        listOfOrderShortDTOAdapter.toJson(writer, value_.orders)
        writer.name("pager")
        pagingDTOAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }

    /**
     * Capacity 42 is 21 prefix characters, 20 for the class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(").append("OrderListResponseDTO")
        .append(')')
        .toString()
}
