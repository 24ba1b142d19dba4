/*
 * Maps LinkDTO to and from a JSON object with the keys url and text. While reading, each known key
 * clears its bit in a mask, and unknown keys are skipped with their values. If both bits are
 * cleared the plain constructor builds the result. Otherwise a reflective defaults constructor,
 * looked up once and cached, receives the mask so the absent fields get their defaults. toJson
 * writes url and then text.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

public class LinkDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LinkDTO>() {
  /**
   * selectName returns 0 for url, 1 for text and -1 for other names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "text")

  /**
   * Shared by both fields, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * Set on first reflective use. Concurrent first calls may each look it up, and either stored
   * value is reused.
   */
  @Volatile
  private var constructorRef: Constructor<LinkDTO>? = null

  /**
   * The capacity of 29 is 21 for the prefix, 7 for LinkDTO and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LinkDTO").append(')') }

  override fun fromJson(reader: JsonReader): LinkDTO {
    reader.beginObject()
    var url: String? = null
    var text: String? = null
    // Bit 0 tracks url and bit 1 tracks text. Reading a key clears its bit, so the set bits mark
    // the fields left to their defaults.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          // Clears bit 1. An explicit null still clears it, and a repeated key keeps the last
          // value.
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared. If only url was sent the mask is 0xfffffffe, which
    // falls through to the reflective path.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LinkDTO(
          url = url,
          text = text
      )
    }
    // The arguments are url, text, the mask, and a marker passed as null.
    val localConstructor: Constructor<LinkDTO> = this.constructorRef ?:
        LinkDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    return localConstructor.newInstance(
        url,
        text,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkDTO?) {
    // A null value is rejected; nullable writes need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
