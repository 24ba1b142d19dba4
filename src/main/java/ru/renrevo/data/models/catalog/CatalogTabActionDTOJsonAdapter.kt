/*
 * Reads and writes CatalogTabActionDTO as a JSON object with the single name link. fromJson
 * matches names against options and records in mask0 whether link was seen. It then calls the
 * ordinary constructor, or else Kotlin's default-argument constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes the field back through the nullable
 * string adapter.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class CatalogTabActionDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatalogTabActionDTO>() {
  /**
   * selectName returns 0 for link, and the when branches in fromJson depend on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("link")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "link")

  /**
   * Volatile makes a cached constructor visible to other threads, and a race only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CatalogTabActionDTO>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CatalogTabActionDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): CatalogTabActionDTO? {
    var link: String? = null
    // A set bit marks a parameter that still takes its default, and -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          link = nullableStringAdapter.fromJson(reader)
          // Clears bit 0, even when link is an explicit JSON null. A repeated key simply
          // overwrites link.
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
    // Only bit 0 belongs to a parameter, so this value means link was read.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CatalogTabActionDTO(
        link = link
      )
    }
    // When link is missing, mask0 still has bit 0 set, so the constructor falls back to the
    // default null.
    val localConstructor = this.constructorRef ?:
        CatalogTabActionDTO::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        link,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatalogTabActionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
