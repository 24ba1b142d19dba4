/*
 * Converts SetPropertyDTO objects to and from JSON objects with the keys displayName, value,
 * disabled and selected. fromJson reads keys in any order into local variables and records in a
 * bit mask which of the two boolean keys it saw. It then builds the object with the normal
 * constructor, or with the synthetic defaults constructor when a boolean is absent, so the class's
 * own default applies. That reflective constructor is looked up once and cached in constructorRef.
 * toJson always writes all four keys.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterPropertyDTO_SetPropertyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FilterPropertyDTO.SetPropertyDTO>() {
  /**
   * Key order here fixes the indices that selectName returns in fromJson: 0 displayName, 1 value,
   * 2 disabled, 3 selected.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayName",
      "value", "disabled", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "disabled")

  /**
   * Cached synthetic constructor; volatile so a lookup made on one thread is visible to others,
   * and filled only by the first parse that lacks a boolean key.
   */
  @Volatile
  private var constructorRef: Constructor<FilterPropertyDTO.SetPropertyDTO>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("FilterPropertyDTO.SetPropertyDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterPropertyDTO.SetPropertyDTO {
    var displayName: String? = null
    var value_: String? = null
    var disabled: Boolean? = false
    var selected: Boolean? = false
    // A set bit means the parameter at that position still needs its default; -1 starts with every
    // bit set, and bits 2 and 3 belong to disabled and selected.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> {
          disabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabled",
              "disabled", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both boolean bits gives 0xfffffff3, as when the input has both disabled and
    // selected, so no default is needed and the plain constructor is called.
    if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return FilterPropertyDTO.SetPropertyDTO(
          displayName ?: throw Util.missingProperty("displayName", "displayName",
              reader),
          value_ ?: throw Util.missingProperty("value__", "value", reader),
          disabled!!,
          selected!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    // For input with only displayName, value and disabled, mask is 0xfffffffb here: bit 3 stays
    // set, so the defaults constructor ignores the false passed for selected and uses the declared
    // default.
    if (localConstructor == null) {
    localConstructor =
        FilterPropertyDTO.SetPropertyDTO::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
        value_ ?: throw Util.missingProperty("value__", "value", reader),
        disabled,
        selected,
        mask, /*DefaultConstructorMarker*/null)
  }

  override fun toJson(writer: JsonWriter, value_: FilterPropertyDTO.SetPropertyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("disabled")
    booleanAdapter.toJson(writer, value_.disabled)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
