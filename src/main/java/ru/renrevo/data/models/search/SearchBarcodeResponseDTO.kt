/*
 * Barcode search result; product is nullable, so a response without a match still parses.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.productdetails.ProductDetailsDTO

@JsonClass(generateAdapter = true)
data class SearchBarcodeResponseDTO(
    @Json(name = "product")
    val product: ProductDetailsDTO?
)
