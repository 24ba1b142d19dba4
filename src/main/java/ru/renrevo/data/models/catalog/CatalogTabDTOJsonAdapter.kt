/*
 * Converts CatalogTabDTO to and from a JSON object with the names name, style, picture and action.
 * Strings go through one shared nullable adapter. Style and action go to the adapters Moshi
 * supplies for those DTO types, so nested objects are parsed recursively. fromJson marks each name
 * it sees in mask0, and it builds the object directly only when all four appeared; otherwise it
 * uses the cached reflective default-argument constructor.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class CatalogTabDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatalogTabDTO>() {
  /**
   * This order fixes the selectName indexes 0 to 3 matched in fromJson, so reordering it means
   * changing the branches and mask bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "style", "picture",
      "action")

  /**
   * name and picture share this one adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableCatalogTabStyleDTOAdapter: JsonAdapter<CatalogTabStyleDTO?> =
      moshi.adapter(CatalogTabStyleDTO::class.java, emptySet(), "style")

  private val nullableCatalogTabActionDTOAdapter: JsonAdapter<CatalogTabActionDTO?> =
      moshi.adapter(CatalogTabActionDTO::class.java, emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<CatalogTabDTO>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CatalogTabDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): CatalogTabDTO? {
    var name: String? = null
    var style: CatalogTabStyleDTO? = null
    var picture: String? = null
    var action: CatalogTabActionDTO? = null
    // Bit i stays set while parameter i is absent, in the order name, style, picture, action.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          style = nullableCatalogTabStyleDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          picture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          action = nullableCatalogTabActionDTOAdapter.fromJson(reader)
          // For example, JSON holding only name and action ends with mask0 at 0xfffffff6, so bits
          // 1 and 2 are still set.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four bits cleared gives 0xfffffff0, because the higher bits belong to no parameter and
    // never change.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CatalogTabDTO(
        name = name,
        style = style,
        picture = picture,
        action = action
      )
    }
    // The constructor takes the four values, the mask and a null marker, and every set bit makes
    // it use that parameter's null default.
    val localConstructor = this.constructorRef ?:
        CatalogTabDTO::class.java.getDeclaredConstructor(String::class.java,
            CatalogTabStyleDTO::class.java, String::class.java, CatalogTabActionDTO::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        name,
        style,
        picture,
        action,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatalogTabDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are always written in fixed order, and whether null values appear depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("style")
    nullableCatalogTabStyleDTOAdapter.toJson(writer, value_.style)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, value_.picture)
    writer.name("action")
    nullableCatalogTabActionDTOAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
