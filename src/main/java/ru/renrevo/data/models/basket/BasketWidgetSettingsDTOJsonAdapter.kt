/*
 * Converts BasketWidgetSettingsDTO to and from a JSON object with the single key
 * rotation_interval. It parses the same way as the response adapter, with a one-bit mask. If the
 * key was present the plain constructor is used; if it was absent, a reflectively found defaults
 * constructor is used, and that constructor is cached in constructorRef after the first lookup.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BasketWidgetSettingsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketWidgetSettingsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rotation_interval")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "interval")

  @Volatile
  private var constructorRef: Constructor<BasketWidgetSettingsDTO>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BasketWidgetSettingsDTO").append(')') }

  override fun fromJson(reader: JsonReader): BasketWidgetSettingsDTO {
    var interval: Double? = null
    // Bit 0 stays set until rotation_interval is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          interval = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was read, the mask is -1 with bit 0 cleared, which is 0xfffffffe, and the direct
    // constructor is taken. If the key was absent the mask stays -1, and the reflective path gives
    // interval its default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketWidgetSettingsDTO(
          interval = interval
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = constructorRef ?: BasketWidgetSettingsDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // mask0 tells the defaults constructor which arguments to replace, and the trailing null fills
    // its marker parameter.
    return localConstructor.newInstance(
        interval,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketWidgetSettingsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The JSON key is rotation_interval, as set by the property's @Json name, not the Kotlin name
    // interval.
    writer.name("rotation_interval")
    nullableDoubleAdapter.toJson(writer, value_.interval)

    writer.endObject()
  }
}
