/*
 * Converts BasketWidgetResponseDTO to and from a JSON object with the keys success, widgets and
 * settings. Each value is handed to a nested Moshi adapter, and these adapters are fetched once
 * when this adapter is built. fromJson records which keys appeared in a bit mask. If all three
 * appeared it calls the constructor directly; otherwise it calls the defaults constructor through
 * reflection and caches that constructor in constructorRef. toJson writes all three keys in a
 * fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BasketWidgetResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketWidgetResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "widgets", "settings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableListOfBasketWidgetDTOAdapter: JsonAdapter<List<BasketWidgetDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasketWidgetDTO::class.java),
      emptySet(), "widgets")

  private val nullableBasketWidgetSettingsDTOAdapter: JsonAdapter<BasketWidgetSettingsDTO?> =
      moshi.adapter(BasketWidgetSettingsDTO::class.java, emptySet(), "settings")

  @Volatile
  private var constructorRef: Constructor<BasketWidgetResponseDTO>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BasketWidgetResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): BasketWidgetResponseDTO {
    var success: Boolean? = null
    var widgets: List<BasketWidgetDTO>? = null
    var settings: BasketWidgetSettingsDTO? = null
    // The mask starts with every bit set. A key that is seen clears its bit: bit 0 for success,
    // bit 1 for widgets, bit 2 for settings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          widgets = nullableListOfBasketWidgetDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          settings = nullableBasketWidgetSettingsDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        -1 -> {
          // Keys outside the three options are skipped together with their values, so unknown
          // fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all three keys were read, -1 with its low three bits cleared equals 0xfffffff8. If only
    // success appeared, the mask is 0xfffffffe, which leaves bits 1 and 2 set for the defaults
    // constructor to fill.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketWidgetResponseDTO(
          success = success,
          widgets = widgets,
          settings = settings
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = constructorRef ?: BasketWidgetResponseDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, List::class.java, BasketWidgetSettingsDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // The found constructor is kept in a volatile field. Concurrent first calls may each look it
    // up, but all of them get the same constructor. mask0 fills the int parameter, which marks the
    // arguments that take their declared defaults, and null fills the marker parameter.
    return localConstructor.newInstance(
        success,
        widgets,
        settings,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketWidgetResponseDTO?) {
    if (value_ == null) {
      // A null DTO is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)

    writer.name("widgets")
    nullableListOfBasketWidgetDTOAdapter.toJson(writer, value_.widgets)

    writer.name("settings")
    nullableBasketWidgetSettingsDTOAdapter.toJson(writer, value_.settings)

    writer.endObject()
  }
}
