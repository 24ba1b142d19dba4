/*
 * Reads and writes ActionPromoCodeDTO, whose only field, "isCarousel", is a nullable boolean that
 * defaults to null. fromJson records in mask0 whether the key was seen. It then builds the object
 * either directly or through Kotlin's default-argument constructor, which is found by reflection
 * and cached in constructorRef.
 */
package ru.renrevo.data.models.basket


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ActionPromoCodeDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActionPromoCodeDTO>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ActionPromoCodeDTO").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("isCarousel")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCarousel")

  /**
   * Volatile, so a constructor stored by one thread is seen by the others; first calls made at the
   * same time may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ActionPromoCodeDTO>? = null

  public override fun fromJson(reader: JsonReader): ActionPromoCodeDTO {
    var isCarousel: Boolean? = null
    // Each set bit marks a parameter that should take its default. Bit 0 is cleared when
    // "isCarousel" appears, even with a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isCarousel = nullableBooleanAdapter.fromJson(reader)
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
    // For {"isCarousel":true}, mask0 is -2 and the direct call runs. For {}, it stays -1, so the
    // reflective constructor receives mask0 and applies the default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActionPromoCodeDTO(
          isCarousel = isCarousel
      )
    }
    val localConstructorRef = this.constructorRef ?:
        ActionPromoCodeDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        isCarousel,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActionPromoCodeDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isCarousel")
    nullableBooleanAdapter.toJson(writer, value_.isCarousel)
    writer.endObject()
  }
}
