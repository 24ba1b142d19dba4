/*
 * Holds the product list of an auto-fill response, which a Moshi-generated adapter parses from
 * JSON.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.ProductDTO

@JsonClass(generateAdapter = true)
data class BeamAutoFillResponseDTO(
    @Json(name = "products") val products: List<ProductDTO>
)
