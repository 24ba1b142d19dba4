/*
 * Reads and writes OrderDTO as a JSON object with keys "id", "number" and "masterId". Reading
 * matches each key against an options table and stores its value in a local, skipping unknown
 * keys, then builds the DTO after endObject; id and number must be present and non-null, while
 * masterId may be absent or null. Writing emits all three keys in that order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "masterId")

    /**
     * Shared by id and number, which both decode as non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "masterId")

    override fun fromJson(reader: JsonReader): OrderDTO {
        var id: String? = null
        var number: String? = null
        var masterId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> number = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("number", "number", reader)
                2 -> masterId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","number":"A1"} yields masterId null; dropping "number" throws
        // missingProperty here instead.
        return OrderDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader),
            masterId = masterId
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("masterId")
        nullableStringAdapter.toJson(writer, value_.masterId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDTO)"
}
