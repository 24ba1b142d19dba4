/*
 * Converts JSON objects with "title" and "subTitle" keys to and from BasketPreSetupHeaderDTO.
 * fromJson matches each key against the options table, reads its value through one shared nullable
 * String adapter, and clears that key's bit in a mask. The mask then decides between the plain
 * constructor and a defaults constructor called by reflection, which is cached in constructorRef
 * after its first lookup. toJson always writes both keys in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketPreSetupHeaderDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasketPreSetupHeaderDTO>() {
  /**
   * selectName returns indices in this order: 0 for "title" and 1 for "subTitle".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<BasketPreSetupHeaderDTO>? = null

  /**
   * The capacity of 45 is the exact length of the result: 21 characters of prefix, 23 of class
   * name and one parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BasketPreSetupHeaderDTO").append(')')
   }

  override fun fromJson(reader: JsonReader): BasketPreSetupHeaderDTO {
    var localConstructorRef = constructorRef
    var title: String? = null
    var subTitle: String? = null
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // title
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
             // subTitle
            subTitle = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when bits 0 and 1 were both cleared, meaning both keys appeared, even if
    // their values were null. For example, {"title":"A"} leaves mask0 at 0xfffffffe, so subTitle
    // takes its default below.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketPreSetupHeaderDTO(
        title = title,
        subTitle = subTitle
      )
    }
    // Reflectively invoke the synthetic defaults constructor marked by
    // DefaultConstructorMarker
    val localConstructor: Constructor<BasketPreSetupHeaderDTO> = localConstructorRef ?:
        BasketPreSetupHeaderDTO::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }

    // The trailing null fills the DefaultConstructorMarker parameter slot.
    return localConstructor.newInstance(
      title,
      subTitle,
      mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketPreSetupHeaderDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.endObject()
  }
}
