/*
 * Converts OrderRateDTO to and from JSON with one delegate adapter per property. fromJson accepts
 * keys in any order and skips unknown ones. It clears one mask bit for each optional property it
 * sees, while id is tracked only by null checks because it has no default. After the object
 * closes, the mask chooses between the direct constructor and a cached default-argument
 * constructor. toJson always writes all four names in declaration order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

internal class OrderRateDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRateDTO>() {
  /**
   * The index order here must match the when branches in fromJson: id 0, number 1, orderDate 2,
   * basketItems 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "orderDate",
      "basketItems")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "number")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter(LocalDate::class.java, emptySet(), "orderDate")

  private val nullableListOfOrderRateBasketItemsDTOAdapter: JsonAdapter<List<OrderRateBasketItemsDTO>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderRateBasketItemsDTO::class.java), emptySet(), "basketItems")

  @Volatile
  private var constructorRef: Constructor<OrderRateDTO>? = null

  /**
   * A capacity of 34 is exactly the label's length: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("OrderRateDTO")
      .append(')') }

  override fun fromJson(reader: JsonReader): OrderRateDTO {
    var id: Int? = null
    var number: String? = null
    var orderDate: LocalDate? = null
    var basketItems: List<OrderRateBasketItemsDTO>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails at once; an absent id fails later with
        // missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          orderDate = nullableLocalDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          basketItems = nullableListOfOrderRateBasketItemsDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning number, orderDate and basketItems
    // were all present.
    if (mask0 == 0xfffffff1.toInt()) {
      return OrderRateDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        number = number,
        orderDate = orderDate,
        basketItems = basketItems
      )
    } else {
      // For example, JSON with only id and number leaves the mask at 0xfffffffd, and its set bits
      // 2 and 3 make the constructor use the defaults for orderDate and basketItems.
      val localConstructor: Constructor<OrderRateDTO> = this.constructorRef ?:
          OrderRateDTO::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, LocalDate::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          number,
          orderDate,
          basketItems,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderRateDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    // Null properties still go to their adapters; whether their names appear in the output follows
    // the writer's serializeNulls setting.
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("orderDate")
    nullableLocalDateAdapter.toJson(writer, value_.orderDate)
    writer.name("basketItems")
    nullableListOfOrderRateBasketItemsDTOAdapter.toJson(writer, value_.basketItems)
    writer.endObject()
  }
}
