/*
 * Converts OrderRateResponseDTO to and from JSON and passes the "orders" list to an adapter for
 * lists of OrderRateDTO. fromJson notes in a bit mask whether "orders" appeared and ignores every
 * other key; toJson writes only that key.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrderRateResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRateResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orders")

  private val nullableListOfOrderRateDTOAdapter: JsonAdapter<List<OrderRateDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderRateDTO::class.java),
      emptySet(), "orders")

  @Volatile
  private var constructorRef: Constructor<OrderRateResponseDTO>? = null

  /**
   * A capacity of 42 matches the label's length: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("OrderRateResponseDTO")
      .append(')') }

  override fun fromJson(reader: JsonReader): OrderRateResponseDTO {
    var orders: List<OrderRateDTO>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the basket items adapter, this one accepts a JSON null; the key still counts as
          // present and clears bit 0.
          orders = nullableListOfOrderRateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal whenever "orders" was present, even as null, so the plain constructor receives the
    // value that was read.
    if (mask0 == 0xfffffffe.toInt()) {
      return OrderRateResponseDTO(
        orders = orders
      )
    } else {
      // When the key is absent, bit 0 stays set and the default-argument constructor supplies the
      // declared default for orders.
      val localConstructor: Constructor<OrderRateResponseDTO> = this.constructorRef ?:
          OrderRateResponseDTO::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          orders,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderRateResponseDTO?) {
    // Only a null DTO is rejected; a null orders list is written through its adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orders")
    nullableListOfOrderRateDTOAdapter.toJson(writer, value_.orders)
    writer.endObject()
  }
}
