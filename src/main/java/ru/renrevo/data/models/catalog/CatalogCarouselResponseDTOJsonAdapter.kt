/*
 * Converts CatalogCarouselResponseDTO to and from a JSON object whose single known key, carousel,
 * holds an array. fromJson loops over the object's names, hands the carousel value to a
 * List<CatalogCarouselDTO> adapter obtained from Moshi, and skips every other name with its value.
 * toJson writes that one key and delegates the list to the same adapter.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CatalogCarouselResponseDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<CatalogCarouselResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("carousel")

  private val nullableListOfCatalogCarouselDTOAdapter: JsonAdapter<List<CatalogCarouselDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CatalogCarouselDTO::class.java),
      emptySet(), "carousel")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CatalogCarouselResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): CatalogCarouselResponseDTO {
    reader.beginObject()
    var carousel: List<CatalogCarouselDTO>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> carousel = nullableListOfCatalogCarouselDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue, since selectName returning -1 leaves the name
          // unread and the reader must move past it to reach the value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without carousel, for example {}, gives carousel = null rather than an empty list.
    return CatalogCarouselResponseDTO(
        carousel = carousel
    )
  }

  override fun toJson(writer: JsonWriter, value_: CatalogCarouselResponseDTO?) {
    if (value_ == null) {
      // A null object is rejected; only a nullSafe() wrapper lets null through.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carousel")
    nullableListOfCatalogCarouselDTOAdapter.toJson(writer, value_.carousel)
    writer.endObject()
  }
}
