/*
 * Moshi adapter for BasketPreSetupItemDTO objects with "id", "available" and "remains" keys. Each
 * known key is read through a nullable boxed Int, Boolean or Double adapter, obtained from Moshi
 * once per adapter instance, and clears its own bit in mask0. Unknown keys are skipped together
 * with their values. When all three keys were seen, the public constructor is used; otherwise the
 * defaults constructor is found by reflection, cached in constructorRef and given the mask.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketPreSetupItemDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketPreSetupItemDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "available", "remains")

  /**
   * javaObjectType requests the boxed Integer type, so a JSON null is read as null instead of
   * being rejected as it would be for a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "remains")

  @Volatile
  private var constructorRef: Constructor<BasketPreSetupItemDTO>? = null

  /**
   * The capacity of 43 is the exact length of the built string: 21 characters of prefix, 21 of
   * class name and one parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BasketPreSetupItemDTO").append(')')
   }

  override fun fromJson(reader: JsonReader): BasketPreSetupItemDTO {
    var localConstructorRef = constructorRef
    var id: Int? = null
    var available: Boolean? = null
    var remains: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // id
            id = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
             // available
            available = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
             // remains
            remains = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared, one bit per key. For example, {"id":5} leaves mask0 at
    // 0xfffffffe, so the defaults constructor sets available and remains to null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketPreSetupItemDTO(
        id = id,
        available = available,
        remains = remains
      )
    }
    // Reflectively invoke the synthetic defaults constructor marked by
    // DefaultConstructorMarker
    val localConstructor: Constructor<BasketPreSetupItemDTO> = localConstructorRef ?:
        BasketPreSetupItemDTO::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        Boolean::class.javaObjectType,
        Double::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }

    return localConstructor.newInstance(
      id,
      available,
      remains,
      mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketPreSetupItemDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.name("remains")
    nullableDoubleAdapter.toJson(writer, value_.remains)
    writer.endObject()
  }
}
