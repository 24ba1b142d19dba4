/*
 * Maps BubbleDTO to and from a JSON object with the keys icon, text and subText. fromJson reads
 * the keys in any order, skips unknown names, and clears one mask bit for each known key it finds.
 * If all three were found it calls the constructor directly. Otherwise it calls a reflective
 * defaults constructor, found once and cached, that receives the mask so the absent fields take
 * their defaults. toJson writes all three keys in a fixed order.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

public class BubbleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BubbleDTO>() {
  /**
   * selectName returns 0, 1 or 2 for these names in this order, and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "text", "subText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

  /**
   * Filled lazily. A concurrent first call may repeat the lookup, which is harmless because any
   * stored result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BubbleDTO>? = null

  /**
   * The capacity of 31 is 21 characters for the prefix, 9 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BubbleDTO").append(')') }

  override fun fromJson(reader: JsonReader): BubbleDTO {
    reader.beginObject()
    var icon: String? = null
    var text: String? = null
    var subText: String? = null
    // All ones at the start. Bit 0 stands for icon, bit 1 for text and bit 2 for subText. A bit
    // that stays set means that field takes its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          subText = nullableStringAdapter.fromJson(reader)
          // Clears bit 2. An explicit null counts as present, and a duplicate key overwrites the
          // earlier value.
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared. If only text arrived the mask is
    // 0xfffffffd, so the reflective path runs and icon and subText take their defaults.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BubbleDTO(
          icon = icon,
          text = text,
          subText = subText
      )
    }
    // Parameter order is the three strings, the mask, and the marker that is passed as null.
    val localConstructor: Constructor<BubbleDTO> = this.constructorRef ?:
        BubbleDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    return localConstructor.newInstance(
        icon,
        text,
        subText,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BubbleDTO?) {
    // Throws when called with a null value; a caller that may pass null has to go through
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("subText")
    nullableStringAdapter.toJson(writer, value_.subText)
    writer.endObject()
  }
}
