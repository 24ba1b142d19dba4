/*
 * Converts BodyDTO to and from a JSON object with the keys title and description. fromJson accepts
 * the keys in any order and records in a bit mask which ones appeared. When both appeared it calls
 * the plain constructor. Otherwise it calls a cached reflective constructor that takes the mask,
 * so the missing fields get their declared defaults. toJson writes both keys in a fixed order.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

public class BodyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BodyDTO>() {
  /**
   * The position of each name is what selectName returns: 0 for title, 1 for description, and -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  /**
   * A single string adapter serves both fields because both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Looked up the first time it is needed and then reused. Two concurrent first calls may both
   * look it up, and whichever stores last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BodyDTO>? = null

  /**
   * The capacity of 29 is 21 characters for the prefix, 7 for the name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("BodyDTO").append(')') }

  /**
   * Fails if the next token is not an object.
   */
  override fun fromJson(reader: JsonReader): BodyDTO {
    reader.beginObject()
    var title: String? = null
    var description: String? = null
    // Starts with every bit set. Each field that is read clears its own bit, and a bit that stays
    // set tells the defaults constructor to use that parameter's default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Clears bit 0. An explicit JSON null still clears it, and if the key repeats, the last
          // value wins.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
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
    // Equals 0xfffffffc only when bits 0 and 1 are both cleared. If only title was present the
    // mask is 0xfffffffd, so the code takes the reflective path.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BodyDTO(
          title = title,
          description = description
      )
    }
    // Kotlin's synthetic defaults constructor takes the two fields, then the mask, then a marker
    // parameter that is passed null.
    val localConstructor: Constructor<BodyDTO> = this.constructorRef ?:
        BodyDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    return localConstructor.newInstance(
        title,
        description,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BodyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
