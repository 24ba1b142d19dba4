/*
 * Describes one line of a cheque's details: quantities, amounts and discount, the nested product,
 * and an action string that may be null. The non-null fields have no defaults, so a missing key
 * among them fails the parse.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChequeDetailsProductItemDTO(
    @Json(name = "id")
    val id: String,
    @Json(name = "quantity")
    val quantity: Double,
    @Json(name = "quantityExt")
    val quantityExt: Int,
    @Json(name = "summary")
    val summary: Double,
    @Json(name = "summaryPrice")
    val summaryPrice: Double,
    @Json(name = "productPrice")
    val productPrice: Double,
    @Json(name = "productDiscountPrice")
    val productDiscountPrice: Double,
    @Json(name = "discount")
    val discount: Double,
    @Json(name = "product")
    val product: ChequeDetailsProductDTO,
    @Json(name = "action")
    val action: String?,
)
