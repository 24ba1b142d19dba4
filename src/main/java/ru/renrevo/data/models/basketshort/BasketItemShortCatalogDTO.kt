/*
 * Holds one short basket line as read from JSON through its generated Moshi adapter. The first
 * five fields are required. isSsg may be absent or null, and quantityPack defaults to null.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.basket.BasketProductDTO

@JsonClass(generateAdapter = true)
data class BasketItemShortCatalogDTO(
    @Json(name = "id")
    val id: String,
    @Json(name = "product")
    val product: BasketProductDTO,
    @Json(name = "totalDiscountPrice")
    var totalDiscountPrice: Double,
    @Json(name = "quantity")
    var quantity: Double,
    @Json(name = "quantityExt")
    var quantityExt: Int,
    @Json(name = "isSsg")
    var isSsg: Boolean?,
    @Json(name = "quantityPack")
    var quantityPack: Int? = null,
)
