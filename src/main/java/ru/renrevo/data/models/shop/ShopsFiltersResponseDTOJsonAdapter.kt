/*
 * Moshi adapter for ShopsFiltersResponseDTO, in which both fields are required and have no
 * defaults. fromJson fills nullable locals while it scans the keys. It throws at once on an
 * explicit JSON null, and after the object ends it throws if either key never appeared. Because
 * there are no defaults, it needs no mask and no reflective constructor.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.filter.ShopFilterDTO

@Suppress("DEPRECATION", "unused")
@OptIn(ExperimentalStdlibApi::class)
public class ShopsFiltersResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopsFiltersResponseDTO>() {
  /**
   * Index 0 is "filters", which fills the shops property, and index 1 is "shopsCount".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filters", "shopsCount")

  private val listOfShopFilterDTOAdapter: JsonAdapter<List<ShopFilterDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShopFilterDTO::class.java),
      emptySet(), "shops")

  /**
   * Uses the primitive int type, so a JSON null gives null here and is rejected below instead of
   * being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "shopsCount")

  override fun toString(): String = "GeneratedJsonAdapter(${"ShopsFiltersResponseDTO"})"

  override fun fromJson(reader: JsonReader): ShopsFiltersResponseDTO {
    // A null here means "not seen yet". Explicit nulls never reach these locals, because they
    // throw first.
    var shops: List<ShopFilterDTO>? = null
    var shopsCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The error names both the Kotlin property and the JSON key, because they differ.
          shops = listOfShopFilterDTOAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("shops", "filters", reader)
        }
        1 -> {
          shopsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopsCount",
              "shopsCount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty is thrown here.
    return ShopsFiltersResponseDTO(
        shops = shops ?: throw Util.missingProperty("shops", "filters", reader),
        shopsCount = shopsCount ?: throw Util.missingProperty("shopsCount", "shopsCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShopsFiltersResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filters")
    listOfShopFilterDTOAdapter.toJson(writer, value_.shops)
    writer.name("shopsCount")
    intAdapter.toJson(writer, value_.shopsCount)
    writer.endObject()
  }
}
