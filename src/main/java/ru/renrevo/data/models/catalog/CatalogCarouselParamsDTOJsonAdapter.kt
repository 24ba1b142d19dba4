/*
 * Converts CatalogCarouselParamsDTO to and from a JSON object whose one known key is categoryId.
 * fromJson walks the object's names, matches each against the prebuilt options table, and hands
 * the value to a nullable Int adapter taken from the Moshi instance. toJson writes the key and
 * delegates the value to the same adapter.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CatalogCarouselParamsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCarouselParamsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "categoryId")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CatalogCarouselParamsDTO").append(')') }

  override fun fromJson(reader: JsonReader): CatalogCarouselParamsDTO {
    reader.beginObject()
    var categoryId: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is categoryId, by its position in options; a repeated key keeps the last value.
        0 -> categoryId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys are skipped, so extra fields from the server do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing or JSON-null categoryId yields null here.
    return CatalogCarouselParamsDTO(
        categoryId = categoryId
    )
  }

  override fun toJson(writer: JsonWriter, value_: CatalogCarouselParamsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    nullableIntAdapter.toJson(writer, value_.categoryId)
    writer.endObject()
  }
}
