/*
 * Reads and writes BasketShortCatalogDTO JSON for Moshi. fromJson decodes each known key with its
 * delegate adapter, clears that field's bit in a mask, and picks a constructor from the mask so
 * that omitted keys get their Kotlin defaults. toJson writes all three keys in declaration order.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @suppress
 */
@Suppress("SyntheticAccessor", "REDUNDANT_VISIBILITY_MODIFIER")
public class BasketShortCatalogDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BasketShortCatalogDTO>() {
  /**
   * The positions here (0, 1, 2) must match the branches in fromJson; selectName returns -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalDiscountPrice",
      "alcoInfoShow", "basketItems")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "totalDiscountPrice")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "alcoInfoShow")

  private val nullableListOfBasketItemShortCatalogDTOAdapter:
      JsonAdapter<List<BasketItemShortCatalogDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BasketItemShortCatalogDTO::class.java), emptySet(), "basketItems")

  @Volatile
  private var constructorRef: Constructor<BasketShortCatalogDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BasketShortCatalogDTO").append(')') }

  override fun fromJson(reader: JsonReader): BasketShortCatalogDTO {
    var totalDiscountPrice: Double? = 0.0
    var alcoInfoShow: Boolean? = null
    var basketItems: List<BasketItemShortCatalogDTO>? = null
    // All bits start set. Bits 0, 1 and 2 are cleared as totalDiscountPrice, alcoInfoShow and
    // basketItems are read, so a bit still set means that field should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for totalDiscountPrice throws, because the field is a non-null
        // Double; only a missing key falls back to 0.0.
        0 -> {
          // totalDiscountPrice
          totalDiscountPrice = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalDiscountPrice", "totalDiscountPrice", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // alcoInfoShow
          alcoInfoShow = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // basketItems
          basketItems = nullableListOfBasketItemShortCatalogDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys were present
    // and no defaults are needed.
    return if (mask0 == 0xfffffff8.toInt()) {
      BasketShortCatalogDTO(
          totalDiscountPrice = totalDiscountPrice!!,
          alcoInfoShow = alcoInfoShow,
          basketItems = basketItems
      )
    } else {
      // The reflective constructor lookup runs only while the cache is empty; the result is then
      // stored in the volatile field for later calls.
      val localConstructor: Constructor<BasketShortCatalogDTO> = constructorRef ?:
          BasketShortCatalogDTO::class.java.getDeclaredConstructor(Double::class.java,
          Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // For example, input with only totalDiscountPrice leaves mask0 at 0xfffffffe. Bits 1 and 2
      // make the constructor use null and emptyList(), even though basketItems is passed as null.
      localConstructor.newInstance(
          totalDiscountPrice,
          alcoInfoShow,
          basketItems,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BasketShortCatalogDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalDiscountPrice")
    doubleAdapter.toJson(writer, value_.totalDiscountPrice)
    writer.name("alcoInfoShow")
    nullableBooleanAdapter.toJson(writer, value_.alcoInfoShow)
    writer.name("basketItems")
    nullableListOfBasketItemShortCatalogDTOAdapter.toJson(writer, value_.basketItems)
    writer.endObject()
  }
}
