/*
 * Converts between the JSON form of a short order and OrderShortDTO using Moshi. The constructor
 * fetches one delegate adapter per property type from Moshi. fromJson matches keys in any order
 * against a fixed options table and keeps each value in a local. It records in a bit mask which
 * defaulted parameters appeared, then builds the object either directly or through the Kotlin
 * defaults constructor. toJson writes all eighteen keys back in a fixed order under the same JSON
 * names.
 */
package ru.renrevo.data.models.ordershort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.order.OrderStatusDTO
import ru.renrevo.data.models.shop.ShopLocationDTO
import java.lang.reflect.Constructor
import java.time.LocalDate

class OrderShortDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderShortDTO>() {
  /**
   * selectName returns indices 0 to 17 in this order, so the when branches in fromJson must match
   * it. Several keys differ from the property they fill: "isMaster" fills masterId, "totalKglb"
   * fills totalKgl, "basketItems" fills items, "dst" fills destinationUserAddress and "tt" fills
   * shop.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "isMaster",
      "canAddOrder", "statusActive", "totalKglb", "isDelivery", "currentRate", "canRateOrder",
      "displayDate", "orderDate", "totalDiscountPrice", "basketItems", "dst", "ttFullAddress",
      "isPaySuccess", "tt", "canRepeatOrder")

  /**
   * Serves id, number and displayDate, which must not be null; fromJson turns a null from this
   * adapter into an error instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by all six Boolean? properties; the trailing name only labels error messages.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "masterId")

  private val orderStatusDTOAdapter: JsonAdapter<OrderStatusDTO> =
      moshi.adapter(OrderStatusDTO::class.java, emptySet(), "status")

  /**
   * Shared by totalKgl and currentRate.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalKgl")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter(LocalDate::class.java, emptySet(), "orderDate")

  /**
   * Reads the required totalDiscountPrice; a missing or null value makes fromJson throw.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "totalDiscountPrice")

  /**
   * The parameterized type token makes Moshi resolve an adapter for ItemsOrderShortDTO elements
   * rather than for a raw List.
   */
  private val nullableListOfItemsOrderShortDTOAdapter:
      JsonAdapter<List<ItemsOrderShortDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemsOrderShortDTO::class.java),
      emptySet(), "items")

  private val nullableUserAddressOrderShortDTOAdapter: JsonAdapter<UserAddressOrderShortDTO?> =
      moshi.adapter(UserAddressOrderShortDTO::class.java, emptySet(), "destinationUserAddress")

  /**
   * Kept apart from stringAdapter because ttFullAddress may be null, so a JSON null is stored as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ttFullAddress")

  private val nullableShopLocationDTOAdapter: JsonAdapter<ShopLocationDTO?> =
      moshi.adapter(ShopLocationDTO::class.java, emptySet(), "shop")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderShortDTO").append(')') }

  @Volatile
  private var constructorRef: Constructor<OrderShortDTO>? = null

  /**
   * Required values (id, number, status, displayDate, totalDiscountPrice) throw unexpectedNull if
   * explicitly null and missingProperty if absent. Each optional property with a default clears
   * its own bit of mask0 whenever its key is seen, even with a null value. An explicit null
   * therefore replaces the default, while an absent key keeps it.
   */
  override fun fromJson(reader: JsonReader): OrderShortDTO {
    var id: String? = null
    var number: String? = null
    var masterId: Boolean? = null
    var canAddOrder: Boolean? = null
    var status: OrderStatusDTO? = null
    var totalKgl: Int? = null
    var isDelivery: Boolean? = null
    var currentRate: Int? = null
    var canRateOrder: Boolean? = null
    var displayDate: String? = null
    var orderDate: LocalDate? = null
    var totalDiscountPrice: Double? = null
    var items: List<ItemsOrderShortDTO>? = null
    var destinationUserAddress: UserAddressOrderShortDTO? = null
    var ttFullAddress: String? = null
    var isPaySuccess: Boolean? = null
    var shop: ShopLocationDTO? = null
    var canRepeatOrder: Boolean? = null
    // All bits start set. Bit n stands for constructor parameter n, and a bit still set at the end
    // tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
        }
        2 -> {
          masterId = nullableBooleanAdapter.fromJson(reader)
          // 0xfffffffb clears bit 2, which matches masterId's position as the third constructor
          // parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // canAddOrder has no mask bit: an absent key leaves it null, and it is passed as null on
          // both construction paths.
          canAddOrder = nullableBooleanAdapter.fromJson(reader)
        }
        4 -> {
          // The JSON key is "statusActive", hence the second name in the error.
          status = orderStatusDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "statusActive", reader)
        }
        5 -> {
          totalKgl = nullableIntAdapter.fromJson(reader)
          // Clears bit 5 for totalKgl, the sixth parameter. For example, reading only this
          // optional key turns -1 into 0xffffffdf.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isDelivery = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          currentRate = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          canRateOrder = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
              "displayDate", reader)
        }
        10 -> {
          orderDate = nullableLocalDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          totalDiscountPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "totalDiscountPrice", "totalDiscountPrice", reader)
        }
        12 -> {
          items = nullableListOfItemsOrderShortDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // Like canAddOrder, destinationUserAddress has no mask bit and stays null when "dst" is
          // absent.
          destinationUserAddress = nullableUserAddressOrderShortDTOAdapter.fromJson(reader)
        }
        14 -> {
          ttFullAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isPaySuccess = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          shop = nullableShopLocationDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          canRepeatOrder = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 17, the highest bit used, because canRepeatOrder is the last constructor
          // parameter.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc2a1b is -1 with the eleven bits 2, 5 to 8, 10, 12 and 14 to 17 cleared. For the low
    // byte, 0xff minus 0x04, 0x20, 0x40 and 0x80 gives 0x1b. Equality therefore means every
    // defaulted parameter was read and no default is needed.
    if (mask0 == 0xfffc2a1b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return OrderShortDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        masterId = masterId,
        canAddOrder = canAddOrder,
        status = status ?: throw Util.missingProperty("status", "statusActive", reader),
        totalKgl = totalKgl,
        isDelivery = isDelivery,
        currentRate = currentRate,
        canRateOrder = canRateOrder,
        displayDate = displayDate ?: throw Util.missingProperty("displayDate", "displayDate",
            reader),
        orderDate = orderDate,
        totalDiscountPrice = totalDiscountPrice ?: throw Util.missingProperty("totalDiscountPrice",
            "totalDiscountPrice", reader),
        items = items,
        destinationUserAddress = destinationUserAddress,
        ttFullAddress = ttFullAddress,
        isPaySuccess = isPaySuccess,
        shop = shop,
        canRepeatOrder = canRepeatOrder
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<OrderShortDTO> = this.constructorRef ?:
          OrderShortDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          OrderStatusDTO::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          LocalDate::class.java, Double::class.javaPrimitiveType,
          List::class.java, UserAddressOrderShortDTO::class.java, String::class.java,
          Boolean::class.javaObjectType, ShopLocationDTO::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor takes the eighteen values, then mask0 and a null marker. For each
      // bit still set, it ignores the passed local (null there) and evaluates that parameter's
      // default instead. The required-value checks in the arguments run before the call, so a
      // missing required key throws first.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          number ?: throw Util.missingProperty("number", "number", reader),
          masterId,
          canAddOrder,
          status ?: throw Util.missingProperty("status", "statusActive", reader),
          totalKgl,
          isDelivery,
          currentRate,
          canRateOrder,
          displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
          orderDate,
          totalDiscountPrice ?: throw Util.missingProperty("totalDiscountPrice",
              "totalDiscountPrice", reader),
          items,
          destinationUserAddress,
          ttFullAddress,
          isPaySuccess,
          shop,
          canRepeatOrder,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Nullable properties go through their nullable adapters, so a null becomes a JSON null, which
   * the writer may omit unless its serializeNulls setting is on.
   */
  override fun toJson(writer: JsonWriter, value: OrderShortDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("isMaster")
    nullableBooleanAdapter.toJson(writer, value.masterId)
    writer.name("canAddOrder")
    nullableBooleanAdapter.toJson(writer, value.canAddOrder)
    writer.name("statusActive")
    orderStatusDTOAdapter.toJson(writer, value.status)
    writer.name("totalKglb")
    nullableIntAdapter.toJson(writer, value.totalKgl)
    writer.name("isDelivery")
    nullableBooleanAdapter.toJson(writer, value.isDelivery)
    writer.name("currentRate")
    nullableIntAdapter.toJson(writer, value.currentRate)
    writer.name("canRateOrder")
    nullableBooleanAdapter.toJson(writer, value.canRateOrder)
    writer.name("displayDate")
    stringAdapter.toJson(writer, value.displayDate)
    writer.name("orderDate")
    nullableLocalDateAdapter.toJson(writer, value.orderDate)
    writer.name("totalDiscountPrice")
    doubleAdapter.toJson(writer, value.totalDiscountPrice)
    // items goes out as "basketItems", mirroring index 12 of the options table.
    writer.name("basketItems")
    nullableListOfItemsOrderShortDTOAdapter.toJson(writer, value.items)
    writer.name("dst")
    nullableUserAddressOrderShortDTOAdapter.toJson(writer, value.destinationUserAddress)
    writer.name("ttFullAddress")
    nullableStringAdapter.toJson(writer, value.ttFullAddress)
    writer.name("isPaySuccess")
    nullableBooleanAdapter.toJson(writer, value.isPaySuccess)
    writer.name("tt")
    nullableShopLocationDTOAdapter.toJson(writer, value.shop)
    writer.name("canRepeatOrder")
    nullableBooleanAdapter.toJson(writer, value.canRepeatOrder)
    writer.endObject()
  }
}
