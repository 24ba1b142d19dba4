/*
 * Reads and writes BindPaymentMethodDTO as a JSON object with one optional success key holding a
 * boolean or null, and skips unknown keys. fromJson tracks in a single-bit mask whether the key
 * appeared. An absent key therefore leaves the constructor default in place rather than being
 * passed explicitly.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BindPaymentMethodDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BindPaymentMethodDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  @Volatile
  private var constructorRef: Constructor<BindPaymentMethodDTO>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BindPaymentMethodDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): BindPaymentMethodDTO {
    var success: Boolean? = null
    // Bit 0 stays set until success is read, and a JSON null still clears it, so null is then
    // passed explicitly.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = 0xfffffffe.toInt() and mask0
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A present key leaves the mask at 0xfffffffe (-2) and the plain constructor is called. An
    // input such as {} leaves -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return BindPaymentMethodDTO(
          success = success
      )
    }
    // The constructor that takes a mask is looked up once and cached in the volatile field for
    // later calls.
    val localConstructor: Constructor<BindPaymentMethodDTO>? = constructorRef
    if (localConstructor == null) {
      val constructor: Constructor<BindPaymentMethodDTO> =
          BindPaymentMethodDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      return constructor.newInstance(success, mask0, null)
    } else {
      return localConstructor.newInstance(success, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BindPaymentMethodDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
