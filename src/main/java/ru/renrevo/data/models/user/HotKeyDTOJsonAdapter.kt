/*
 * Reads and writes a hot key JSON object with six nullable fields. fromJson records in a bit mask
 * which keys were present. If all six were present, it calls the normal constructor. Otherwise it
 * calls the Kotlin default-arguments constructor through reflection, so absent fields take their
 * data class defaults. That constructor is looked up once and cached in a volatile field shared by
 * all calls, and toJson always writes all six keys in a fixed order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotKeyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HotKeyDTO>() {
  @Volatile
  private var constructorRef: Constructor<HotKeyDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "icon", "title", "action",
      "userSort", "isActive")

  @Suppress("UNCHECKED_CAST")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Suppress("UNCHECKED_CAST")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  @Suppress("UNCHECKED_CAST")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isActive")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("HotKeyDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): HotKeyDTO {
    reader.beginObject()
    var id: Int? = null
    // Bit cleared for each property present in the JSON.
    var mask0 = -1
    var icon: String? = null
    var title: String? = null
    var action: String? = null
    var userSort: Int? = null
    var isActive: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so a key that is present but null counts
          // as present, unlike an absent key.
          id = nullableIntAdapter.fromJson(reader)
          // Bit 0 belongs to id and bits 1 to 5 belong to the later fields in declaration order,
          // which matches the parameter order the default constructor's mask uses.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          userSort = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          isActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all six low bits are cleared from -1, the result is -64; for example, with only id and
    // icon present, mask0 is -4, so the reflective path runs.
    if (mask0 == -64) {
      return HotKeyDTO(
          id = id,
          icon = icon,
          title = title,
          action = action,
          userSort = userSort,
          isActive = isActive
      )
    }
    // Missing properties fall back to the defaults of the synthetic constructor.
    val localConstructor: Constructor<HotKeyDTO> = this.constructorRef
        ?: HotKeyDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // In the trailing mask, a set bit tells the synthetic constructor to use that parameter's
    // default, and the final null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        icon,
        title,
        action,
        userSort,
        isActive,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HotKeyDTO?) {
    if (value_ == null) {
      // A null value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("userSort")
    nullableIntAdapter.toJson(writer, value_.userSort)
    writer.name("isActive")
    nullableBooleanAdapter.toJson(writer, value_.isActive)
    writer.endObject()
  }
}
