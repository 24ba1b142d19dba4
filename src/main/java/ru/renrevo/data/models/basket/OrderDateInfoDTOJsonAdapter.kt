/*
 * Converts OrderDateInfoDTO to and from a JSON object with six keys, each optional and nullable.
 * fromJson reads the object in one pass. It matches each name against options, reads the value
 * through one of three delegate adapters, and records in a bit mask which properties appeared. The
 * mask then selects either the plain constructor, when all six were seen, or a cached reflective
 * constructor that fills in defaults for the rest. toJson writes all six keys in the same fixed
 * order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import java.time.LocalDate

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.delivery.SlotItemDTO

@OptIn(ExperimentalStdlibApi::class)
class OrderDateInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderDateInfoDTO>() {
  @Volatile
  private var constructorRef: Constructor<OrderDateInfoDTO>? = null

  /**
   * Each name's position in this list is the index that selectName returns, so it must stay
   * aligned with the when branches in fromJson. Reordering names here alone would route values
   * into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayDate",
      "displayDatePickUp", "displayDateDelivery", "displayTimeDelivery", "orderDate", "slot")

  /**
   * One adapter serves all four string properties; the last argument only labels the property in
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayDate")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter(LocalDate::class.java, emptySet(), "orderDate")

  private val nullableSlotItemDTOAdapter: JsonAdapter<SlotItemDTO?> =
      moshi.adapter(SlotItemDTO::class.java, emptySet(), "slot")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrderDateInfoDTO").append(')') }

  override fun fromJson(reader: JsonReader): OrderDateInfoDTO {
    var displayDate: String? = null
    var displayDatePickUp: String? = null
    var displayDateDelivery: String? = null
    var displayTimeDelivery: String? = null
    var orderDate: LocalDate? = null
    var slot: SlotItemDTO? = null
    // Bit n is cleared once property n has been read; bits still set select the defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. A repeated key overwrites the earlier
      // value, and clearing its bit a second time changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          displayDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          displayDatePickUp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          displayDateDelivery = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          displayTimeDelivery = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          orderDate = nullableLocalDateAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          slot = nullableSlotItemDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON holding only displayDate and slot leaves mask0 = ~0x21, which is not ~0x3f.
    // Bits 1 through 4 stay set, so the four missing properties take their defaults below. A key
    // present with an explicit null still clears its bit, so null is passed instead of the
    // default.
    if (mask0 == 0x3f.inv()) {
      return OrderDateInfoDTO(
          displayDate = displayDate,
          displayDatePickUp = displayDatePickUp,
          displayDateDelivery = displayDateDelivery,
          displayTimeDelivery = displayTimeDelivery,
          orderDate = orderDate,
          slot = slot
      )
    }
    // Some properties were absent: use the synthetic constructor that applies the defaults.
    val localConstructor: Constructor<OrderDateInfoDTO> = this.constructorRef
        ?: OrderDateInfoDTO::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, LocalDate::class.java,
            SlotItemDTO::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the constructor which arguments to replace with defaults, and the trailing null
    // fills its marker parameter.
    return localConstructor.newInstance(
        displayDate,
        displayDatePickUp,
        displayDateDelivery,
        displayTimeDelivery,
        orderDate,
        slot,
        mask0,
        null
    )
  }

  /**
   * Writes every key, null ones included. Nullable adapters emit JSON null, which the writer drops
   * unless serializeNulls is enabled.
   */
  override fun toJson(writer: JsonWriter, value_: OrderDateInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayDate")
    nullableStringAdapter.toJson(writer, value_.displayDate)
    writer.name("displayDatePickUp")
    nullableStringAdapter.toJson(writer, value_.displayDatePickUp)
    writer.name("displayDateDelivery")
    nullableStringAdapter.toJson(writer, value_.displayDateDelivery)
    writer.name("displayTimeDelivery")
    nullableStringAdapter.toJson(writer, value_.displayTimeDelivery)
    writer.name("orderDate")
    nullableLocalDateAdapter.toJson(writer, value_.orderDate)
    writer.name("slot")
    nullableSlotItemDTOAdapter.toJson(writer, value_.slot)
    writer.endObject()
  }
}
