/*
 * Reads and writes BasketSetupShortDTO as JSON, delegating each field to an adapter obtained from
 * Moshi once at construction. fromJson walks the object's names, stores each recognized value in a
 * local and clears that field's bit in a mask. After the object closes, the mask decides whether
 * the plain constructor can be used or the defaults constructor must fill the absent fields.
 * toJson writes all nine keys in a fixed order. The reflected constructor is shared across calls
 * through a volatile field.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import ru.renrevo.data.models.basket.DeliveryInfoDTO
import ru.renrevo.data.models.basket.OrderDateInfoDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

public class BasketSetupShortDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketSetupShortDTO>() {
  /**
   * This is looked up on the first parse that lacks a field, and it is volatile so other threads
   * see the cached constructor. If two threads race, both repeat the same reflection lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BasketSetupShortDTO>? = null

  /**
   * The index of each name here is the number selectName returns, and the when branches and mask
   * bits in fromJson depend on it, so reordering means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alcoInfoShow", "totalDiscountPrice",
      "basketItems", "orderDateInfo", "userTt", "masterId", "canBeAdded", "tt", "delivery")

  /**
   * This adapter is shared by alcoInfoShow, userTt and canBeAdded, and the boxed type lets a JSON
   * null read as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "alcoInfoShow")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "totalDiscountPrice")

  /**
   * It is built from a parameterized List type so Moshi supplies a list adapter whose elements go
   * through the BasketItemShortCatalogDTO adapter.
   */
  private val nullableListOfBasketItemShortCatalogDTOAdapter:
      JsonAdapter<List<BasketItemShortCatalogDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasketItemShortCatalogDTO::class.java),
      emptySet(), "basketItems")

  private val nullableOrderDateInfoDTOAdapter: JsonAdapter<OrderDateInfoDTO?> =
      moshi.adapter(OrderDateInfoDTO::class.java, emptySet(), "orderDateInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "masterId")

  private val nullableShopLocationDTOAdapter: JsonAdapter<ShopLocationDTO?> =
      moshi.adapter(ShopLocationDTO::class.java, emptySet(), "shop")

  private val nullableDeliveryInfoDTOAdapter: JsonAdapter<DeliveryInfoDTO?> =
      moshi.adapter(DeliveryInfoDTO::class.java, emptySet(), "deliveryInfo")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BasketSetupShortDTO").append(')') }

  public override fun fromJson(reader: JsonReader): BasketSetupShortDTO {
    var alcoInfoShow: Boolean? = null
    // This starts at 0.0 rather than null because the defaults constructor takes a primitive
    // double, which cannot receive null when the key is absent.
    var totalDiscountPrice: Double? = 0.0
    var basketItems: List<BasketItemShortCatalogDTO>? = null
    var orderDateInfo: OrderDateInfoDTO? = null
    var userTt: Boolean? = null
    var masterId: String? = null
    var canBeAdded: Boolean? = null
    var shop: ShopLocationDTO? = null
    var deliveryInfo: DeliveryInfoDTO? = null
    // All 32 bits set means no field has been seen yet, and each parsed key clears its own bit,
    // from bit 0 for alcoInfoShow up to bit 8 for delivery. For example, if only basketItems and
    // tt appear, the mask ends as 0xffffff7b.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alcoInfoShow = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 marks alcoInfoShow as present even when its value is null, so the
          // constructor default is not applied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike the other fields, a JSON null here throws, because the property is a non-null
          // Double.
          totalDiscountPrice = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalDiscountPrice", "totalDiscountPrice", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          basketItems = nullableListOfBasketItemShortCatalogDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          orderDateInfo = nullableOrderDateInfoDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          userTt = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          masterId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          canBeAdded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          shop = nullableShopLocationDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deliveryInfo = nullableDeliveryInfoDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffe00 only when all nine low bits were cleared, meaning every key
    // appeared and no default is needed.
    if (mask0 == 0xfffffe00.toInt()) {
      return BasketSetupShortDTO(
          alcoInfoShow = alcoInfoShow,
          totalDiscountPrice = totalDiscountPrice!!,
          basketItems = basketItems,
          orderDateInfo = orderDateInfo,
          userTt = userTt,
          masterId = masterId,
          canBeAdded = canBeAdded,
          shop = shop,
          deliveryInfo = deliveryInfo
      )
    } else {
      // Missing fields are filled in by the synthetic defaults constructor, cached after the first lookup.
      val localConstructor: Constructor<BasketSetupShortDTO> = this.constructorRef ?:
          BasketSetupShortDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Double::class.javaPrimitiveType, List::class.java, OrderDateInfoDTO::class.java,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          ShopLocationDTO::class.java, DeliveryInfoDTO::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor treats the set bits of mask0 as the parameters to replace with
      // their declared defaults, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          alcoInfoShow,
          totalDiscountPrice,
          basketItems,
          orderDateInfo,
          userTt,
          masterId,
          canBeAdded,
          shop,
          deliveryInfo,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BasketSetupShortDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as in options, using the JSON names tt and delivery for
    // shop and deliveryInfo.
    writer.beginObject()
    writer.name("alcoInfoShow")
    nullableBooleanAdapter.toJson(writer, value_.alcoInfoShow)
    writer.name("totalDiscountPrice")
    doubleAdapter.toJson(writer, value_.totalDiscountPrice)
    writer.name("basketItems")
    nullableListOfBasketItemShortCatalogDTOAdapter.toJson(writer, value_.basketItems)
    writer.name("orderDateInfo")
    nullableOrderDateInfoDTOAdapter.toJson(writer, value_.orderDateInfo)
    writer.name("userTt")
    nullableBooleanAdapter.toJson(writer, value_.userTt)
    writer.name("masterId")
    nullableStringAdapter.toJson(writer, value_.masterId)
    writer.name("canBeAdded")
    nullableBooleanAdapter.toJson(writer, value_.canBeAdded)
    writer.name("tt")
    nullableShopLocationDTOAdapter.toJson(writer, value_.shop)
    writer.name("delivery")
    nullableDeliveryInfoDTOAdapter.toJson(writer, value_.deliveryInfo)
    writer.endObject()
  }
}
