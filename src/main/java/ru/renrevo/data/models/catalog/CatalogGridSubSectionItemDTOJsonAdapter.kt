/*
 * Reads and writes CatalogGridSubSectionItemDTO as JSON with the keys id, name, style and picture.
 * fromJson requires id and throws when it is absent or null. It tracks the optional keys in a bit
 * mask, so absent ones keep their constructor defaults through a cached reflective constructor.
 * toJson writes all four keys in fixed order.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CatalogGridSubSectionItemDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CatalogGridSubSectionItemDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "style", "picture")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by name and picture, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableCatalogGridSubSectionItemStyleDTOAdapter: JsonAdapter<CatalogGridSubSectionItemStyleDTO?> =
      moshi.adapter(CatalogGridSubSectionItemStyleDTO::class.java, emptySet(), "style")

  @Volatile
  private var constructorRef: Constructor<CatalogGridSubSectionItemDTO>? = null

  /**
   * The capacity 50 is the length of the resulting text: 21 for the prefix, 28 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CatalogGridSubSectionItemDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): CatalogGridSubSectionItemDTO {
    var id: Int? = null
    var name: String? = null
    var style: CatalogGridSubSectionItemStyleDTO? = null
    var picture: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id clears no mask bit because it has no default: an explicit null fails here, and a
          // missing key fails after the loop.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          style = nullableCatalogGridSubSectionItemStyleDTOAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          picture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -15 has bits 1 to 3 cleared (2 + 4 + 8 = 14), meaning name, style and picture all appeared.
    // For {"id":5,"name":"x"}, mask0 is -3, so style and picture take their defaults through the
    // reflective constructor.
    if (mask0 == -15) {
      return CatalogGridSubSectionItemDTO(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name,
          style = style,
          picture = picture,
      )
    }
    // Cached after the first lookup, so later partial objects skip the reflective search.
    val localConstructor: Constructor<CatalogGridSubSectionItemDTO> = this.constructorRef ?:
        CatalogGridSubSectionItemDTO::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, CatalogGridSubSectionItemStyleDTO::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
          }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name,
        style,
        picture,
        mask0, 
        null)
  }

  override fun toJson(writer: JsonWriter, `value`: CatalogGridSubSectionItemDTO?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, `value`.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("style")
    nullableCatalogGridSubSectionItemStyleDTOAdapter.toJson(writer, `value`.style)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, `value`.picture)
    writer.endObject()
  }
}
