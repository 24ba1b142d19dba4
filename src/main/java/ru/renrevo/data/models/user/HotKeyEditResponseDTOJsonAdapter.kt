/*
 * Converts the hot key edit response between a JSON object and HotKeyEditResponseDTO. fromJson
 * matches each name against options, reads known values with the shared nullable adapters, and
 * records in a bit mask which fields appeared. toJson writes both fields back in a fixed order.
 * The mask decides whether the plain constructor can be called or Kotlin's default-argument
 * constructor must be found by reflection.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotKeyEditResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HotKeyEditResponseDTO>()
    {
  /**
   * Caches the reflected default-argument constructor and is volatile so other threads see it. If
   * two threads look it up at once, each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<HotKeyEditResponseDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("success", "message")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HotKeyEditResponseDTO").append(')') } 

  public override fun fromJson(reader: JsonReader): HotKeyEditResponseDTO {
    var success: Boolean? = null
    var message: String? = null

    // Bit 0 stands for success and bit 1 for message, and a set bit means that key was absent.
    // Example: if only success arrives, -1 and 0xfffffffe leaves 0xfffffffe, so message takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return HotKeyEditResponseDTO(
        success = success,
        message = message
      )
    } else {
      val localConstructor: Constructor<HotKeyEditResponseDTO> = this.constructorRef ?:
          HotKeyEditResponseDTO::class.java.getDeclaredConstructor( Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) 
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          success,
          message,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HotKeyEditResponseDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
