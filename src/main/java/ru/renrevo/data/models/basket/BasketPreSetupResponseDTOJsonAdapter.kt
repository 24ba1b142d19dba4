/*
 * Moshi adapter for BasketPreSetupResponseDTO objects with "success" and "data" keys. fromJson
 * reads success through a boxed Boolean adapter and passes the data object to whichever adapter
 * Moshi supplies for BasketPreSetupDataDTO. Each key it sees clears a bit in mask0. When both keys
 * appear, the public constructor is called; otherwise the cached defaults constructor receives the
 * mask, so each missing field takes its null default.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketPreSetupResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketPreSetupResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  /**
   * The last argument is the property name that Moshi includes in its error message if it cannot
   * create an adapter for this type.
   */
  private val nullableBasketPreSetupDataDTOAdapter: JsonAdapter<BasketPreSetupDataDTO?> =
      moshi.adapter(BasketPreSetupDataDTO::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<BasketPreSetupResponseDTO>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BasketPreSetupResponseDTO").append(')')
   }

  override fun fromJson(reader: JsonReader): BasketPreSetupResponseDTO {
    var localConstructorRef = constructorRef
    var success: Boolean? = null
    var data: BasketPreSetupDataDTO? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // success
            success = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
             // data
            data = nullableBasketPreSetupDataDTOAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the entire value, including any nested object or array, so the next
          // key is read cleanly.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"success":true} clears only bit 0, giving 0xfffffffe. Bit 1 stays set, so the
    // reflective path gives data its default null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketPreSetupResponseDTO(
        success = success,
        data = data
      )
    }
    // Reflectively invoke the synthetic defaults constructor marked by
    // DefaultConstructorMarker
    val localConstructor: Constructor<BasketPreSetupResponseDTO> = localConstructorRef ?:
        BasketPreSetupResponseDTO::class.java.getDeclaredConstructor(
        Boolean::class.javaObjectType,
        BasketPreSetupDataDTO::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }

    return localConstructor.newInstance(
      success,
      data,
      mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketPreSetupResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    // Nested data is written by the delegate adapter, so the shape of the "data" object depends on
    // the adapter Moshi supplied for BasketPreSetupDataDTO.
    nullableBasketPreSetupDataDTOAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
