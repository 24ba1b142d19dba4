/*
 * Converts SearchBarcodeResponseDTO to and from JSON, where product is the only recognised key and
 * its value goes through the nullable ProductDetailsDTO adapter from Moshi. Unlike the adapters
 * with required fields, it never throws for a missing or null product.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ru.renrevo.data.models.productdetails.ProductDetailsDTO

class SearchBarcodeResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchBarcodeResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product")

  private val nullableProductDetailsDTOAdapter: JsonAdapter<ProductDetailsDTO?> =
      moshi.adapter(ProductDetailsDTO::class.java, emptySet(), "product")

  /**
   * Capacity 46 equals 21 prefix characters, 24 of the type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchBarcodeResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchBarcodeResponseDTO {
    var product: ProductDetailsDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key and an explicit JSON null both leave product as null, and no
        // missing-property check follows.
        0 -> product = nullableProductDetailsDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchBarcodeResponseDTO(
        product = product
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchBarcodeResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    nullableProductDetailsDTOAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
