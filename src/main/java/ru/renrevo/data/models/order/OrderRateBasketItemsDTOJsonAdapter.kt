/*
 * Converts OrderRateBasketItemsDTO to and from JSON, where the key "photosResized" carries the
 * imagesResized property. fromJson reads the object once and records in a bit mask whether that
 * key appeared. It then builds the result through either the plain constructor or a cached
 * default-argument constructor. toJson writes the single key back.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrderRateBasketItemsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRateBasketItemsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photosResized")

  private val listOfMapOfIntStringAdapter: JsonAdapter<List<Map<Int, String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, String::class.java)),
      emptySet(), "imagesResized")

  @Volatile
  private var constructorRef: Constructor<OrderRateBasketItemsDTO>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OrderRateBasketItemsDTO").append(')') }

  override fun fromJson(reader: JsonReader): OrderRateBasketItemsDTO {
    var imagesResized: List<Map<Int, String>>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of being stored, so imagesResized is never null after
          // this branch.
          imagesResized = listOfMapOfIntStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imagesResized", "photosResized", reader)
          // Clearing bit 0 records that the key was present: -1 (0xffffffff) becomes 0xfffffffe.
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
    if (mask0 == 0xfffffffe.toInt()) {
      return OrderRateBasketItemsDTO(
        imagesResized = imagesResized!!
      )
    } else {
      // Here bit 0 is still set, which tells Kotlin's default-argument constructor to ignore the
      // null imagesResized and use the property's declared default.
      val localConstructor: Constructor<OrderRateBasketItemsDTO> = this.constructorRef ?:
          OrderRateBasketItemsDTO::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          imagesResized,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderRateBasketItemsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photosResized")
    listOfMapOfIntStringAdapter.toJson(writer, value_.imagesResized)
    writer.endObject()
  }
}
