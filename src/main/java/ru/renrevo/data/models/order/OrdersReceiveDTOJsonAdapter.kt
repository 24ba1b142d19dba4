/*
 * Converts OrdersReceiveDTO to and from a JSON object with a single "success" key, delegating the
 * value to a nullable Boolean adapter from Moshi. fromJson records in a bit mask whether the key
 * appeared. It then either calls the constructor directly or reflectively calls the defaults
 * constructor, so the class's own default for success applies. toJson always writes the key, null
 * included.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrdersReceiveDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrdersReceiveDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  /**
   * Lazily cached defaults constructor. It is volatile so a lookup on one thread is seen by
   * others; concurrent first calls just repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrdersReceiveDTO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrdersReceiveDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): OrdersReceiveDTO {
    var success: Boolean? = null
    // Bit 0 set means success was absent and should take its default; -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          // Setting -2 outright equals clearing bit 0, since success is the only parameter; an
          // explicit JSON null still counts as present.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OrdersReceiveDTO(
          success = success
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OrdersReceiveDTO> =
          this.constructorRef ?:
              OrdersReceiveDTO::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          success,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrdersReceiveDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
