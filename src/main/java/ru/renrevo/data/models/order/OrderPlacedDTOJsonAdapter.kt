/*
 * Reads and writes OrderPlacedDTO as a JSON object with the keys success, order and error, using
 * an adapter from Moshi for each value. fromJson gathers the values into locals in any key order,
 * then requires success and order while letting error be absent or null.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderPlacedDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OrderPlacedDTO>() {
  /**
   * The indices 0, 1 and 2 returned by selectName follow this key order and pick the branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "order", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  private val orderDTOAdapter: JsonAdapter<OrderDTO> = moshi.adapter<OrderDTO>(OrderDTO::class.java,
      emptySet(), "order")

  private val nullableMinDateErrorDTOAdapter: JsonAdapter<MinDateErrorDTO?> =
      moshi.adapter<MinDateErrorDTO?>(MinDateErrorDTO::class.java, emptySet(), "error")

  /**
   * The capacity of 36 is the exact length: 21 for the prefix, 14 for the name and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OrderPlacedDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderPlacedDTO {
    var local0: Boolean? = null
    var local1: OrderDTO? = null
    var local2: MinDateErrorDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for success or order throws, and a repeated key keeps the last value.
        0 -> local0 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        1 -> local1 = orderDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
            "order", reader)
        // error accepts null, so a null value and an absent key both end as null.
        2 -> local2 = nullableMinDateErrorDTOAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing success or order throws only after the whole object has been read.
    return OrderPlacedDTO(
        success = local0 ?: throw Util.missingProperty("success", "success", reader),
        order = local1 ?: throw Util.missingProperty("order", "order", reader),
        error = local2
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderPlacedDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("order")
    orderDTOAdapter.toJson(writer, value_.order)
    writer.name("error")
    nullableMinDateErrorDTOAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
