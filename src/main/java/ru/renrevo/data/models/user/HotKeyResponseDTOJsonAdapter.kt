/*
 * Converts the hot key list response between a JSON object and HotKeyResponseDTO, handing the
 * hotkeys array to a Moshi adapter for List<HotKeyDTO>. fromJson skips unknown names and tracks in
 * a bit mask which of the two keys appeared. It then builds the object either directly or through
 * the reflected default-argument constructor. toJson writes success, then hotkeys.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotKeyResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HotKeyResponseDTO>()
    {
  @Volatile
  private var constructorRef: Constructor<HotKeyResponseDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("success", "hotkeys")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "success")

  private val nullableListOfHotKeyDTOAdapter: JsonAdapter<List<HotKeyDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotKeyDTO::class.java), emptySet(),
      "hotkeys")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HotKeyResponseDTO").append(')') } 

  public override fun fromJson(reader: JsonReader): HotKeyResponseDTO {
    var success: Boolean? = null
    var hotkeys: List<HotKeyDTO>? = null

    // Starts with every bit set. Reading a key clears its bit even when its value is JSON null, so
    // an explicit null and a missing key both end up as null here.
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
          hotkeys = nullableListOfHotKeyDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return HotKeyResponseDTO(
        success = success,
        hotkeys = hotkeys
      )
    } else {
      val localConstructor: Constructor<HotKeyResponseDTO> = this.constructorRef ?:
          HotKeyResponseDTO::class.java.getDeclaredConstructor( Boolean::class.javaObjectType,
          MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) 
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          success,
          hotkeys,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields go to the writer as JSON null, and whether their names are kept depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: HotKeyResponseDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("hotkeys")
    nullableListOfHotKeyDTOAdapter.toJson(writer, value_.hotkeys)
    writer.endObject()
  }
}
