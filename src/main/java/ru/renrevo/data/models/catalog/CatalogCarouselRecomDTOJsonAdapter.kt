/*
 * Reads and writes CatalogCarouselRecomDTO as a JSON object with the keys name and children.
 * fromJson matches each name against the options table by index and sends the value to a String
 * adapter or a List adapter built from the Moshi instance. Any other key is skipped together with
 * its value, and fields that never appear stay null. toJson writes both keys in a fixed order,
 * delegating each value to the same adapters, and throws on a null object.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CatalogCarouselRecomDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<CatalogCarouselRecomDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "children")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Built from the parameterized type List<CatalogCarouselItemDTO> so Moshi supplies the element
   * adapter; the JSON key children fills the catalogCarouselList property.
   */
  private val nullableListOfCatalogCarouselItemDTOAdapter:
      JsonAdapter<List<CatalogCarouselItemDTO>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, CatalogCarouselItemDTO::class.java),
          emptySet(), "catalogCarouselList")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CatalogCarouselRecomDTO").append(')') }

  override fun fromJson(reader: JsonReader): CatalogCarouselRecomDTO {
    reader.beginObject()
    var name: String? = null
    var catalogCarouselList: List<CatalogCarouselItemDTO>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // Index 1 is children, by its position in options; a repeated key overwrites the earlier
        // value.
        1 -> catalogCarouselList = nullableListOfCatalogCarouselItemDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CatalogCarouselRecomDTO(
        name = name,
        catalogCarouselList = catalogCarouselList
    )
  }

  override fun toJson(writer: JsonWriter, value_: CatalogCarouselRecomDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    // The key written is children, not the property name, so output matches the shape fromJson
    // reads.
    writer.name("children")
    nullableListOfCatalogCarouselItemDTOAdapter.toJson(writer, value_.catalogCarouselList)
    writer.endObject()
  }
}
