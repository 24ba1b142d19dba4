/*
 * Converts a JSON object with the keys "filters" and "productCount" into a
 * CatalogFiltersResponseDTO and back, using Moshi. fromJson walks the object's keys and hands each
 * known key to its delegate adapter. It keeps each result in a local and builds the DTO only after
 * the object closes. toJson writes both keys in a fixed order. Both fields are required, so a null
 * or absent value throws instead of producing a DTO.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.filter.FilterDTO

class CatalogFiltersResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CatalogFiltersResponseDTO>() {
  /**
   * selectName returns the index of the matched name in this list, so 0 means "filters" and 1
   * means "productCount". Reordering these names would break the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filters", "productCount")

  private val listOfFilterDTOAdapter: JsonAdapter<List<FilterDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterDTO::class.java), emptySet(),
      "filters")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "productCount")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CatalogFiltersResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): CatalogFiltersResponseDTO {
    var filters: List<FilterDTO>? = null
    var productCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a key that is present fails here. A repeated key overwrites the
          // earlier value.
          filters = listOfFilterDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters",
              "filters", reader)
        }
        1 -> {
          productCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCount",
              "productCount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null. For example, {"filters": []} fails here
    // because productCount is missing.
    return CatalogFiltersResponseDTO(
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
        productCount = productCount ?: throw Util.missingProperty("productCount", "productCount",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CatalogFiltersResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filters")
    listOfFilterDTOAdapter.toJson(writer, value_.filters)
    writer.name("productCount")
    intAdapter.toJson(writer, value_.productCount)
    writer.endObject()
  }
}
