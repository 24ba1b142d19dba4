/*
 * Reads and writes PromotionLinkParamDTO as JSON with keys text, link and webView. While reading,
 * each key that is seen clears one bit in a mask. If all three keys were present, the primary
 * constructor is called. Otherwise the synthetic defaults constructor is found by reflection,
 * cached, and fills the absent fields from their Kotlin defaults. Writing emits all three keys.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PromotionLinkParamDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PromotionLinkParamDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "link", "webView")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      kotlin.collections.emptySet(), "webView")

  /**
   * Holds the reflective constructor once it is found; Volatile makes it visible to other threads,
   * and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PromotionLinkParamDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PromotionLinkParamDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PromotionLinkParamDTO {
    // Starting at false gives the defaults constructor a non-null placeholder, which it ignores
    // because bit 4 stays set when the key is absent.
    var webView: Boolean? = false
    reader.beginObject()
    var text: String? = null
    var link: String? = null
    // Bits 1, 2 and 4 stand for text, link and webView, and a set bit means use the default.
    // Example: if only link is read, -1 and not 2 gives -3, which is not 7.inv() (-8), so text and
    // webView take their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            text = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            link = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            // An explicit null for webView fails, because the property is non-null; only an absent
            // key falls back to the default.
            webView = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webView",
                "webView", reader)
            mask0 = mask0 and 4.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three properties present: call the primary constructor directly
    return if (mask0 == 7.inv()) {
      @Suppress("UNCHECKED_CAST")
      PromotionLinkParamDTO(
          text = text,
          link = link,
          webView = webView!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PromotionLinkParamDTO> = this.constructorRef ?:
          PromotionLinkParamDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the trailing null
      // fills its marker parameter.
      localConstructor.newInstance(
          text,
          link,
          webView,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PromotionLinkParamDTO?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("webView")
    booleanAdapter.toJson(writer, value_.webView)
    writer.endObject()
  }
}
