/*
 * Converts OtdohniFilterDTO to and from a JSON object with one boolean field, "active", through
 * Moshi's boolean adapter. While reading, a bit mask records whether "active" appeared. If it did,
 * the plain constructor is used; if not, a reflective constructor fills in the default. That
 * constructor is cached in a volatile field shared by every call.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtdohniFilterDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OtdohniFilterDTO>() {
  /**
   * Index 0 of these options matches "active"; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  /**
   * Set on the first read that lacks "active" and reused afterwards, so later reads skip the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OtdohniFilterDTO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OtdohniFilterDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): OtdohniFilterDTO {
    var active: Boolean? = false
    // All bits start set, meaning every parameter takes its default; bit 0 stands for "active".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          // Clears the bit of "active" so that its default value is not used.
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
    // Example: once "active" is read, -1 and 0xfffffffe gives -2, which equals this value, so the
    // plain constructor runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return OtdohniFilterDTO(
        active = active as Boolean
      )
    } else {
      // Missing "active": the synthetic constructor applies its default value.
      val localConstructor: Constructor<OtdohniFilterDTO> = this.constructorRef
          ?: OtdohniFilterDTO::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The false placeholder in active is ignored here because bit 0 of the mask is still set, so
      // the class's own default applies.
      return localConstructor.newInstance(
        active,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtdohniFilterDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
