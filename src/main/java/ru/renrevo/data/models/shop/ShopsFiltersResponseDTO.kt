/*
 * Moshi model for a shop filters response, in which the JSON key "filters" fills the shops
 * property.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.filter.ShopFilterDTO

@JsonClass(generateAdapter = true)
data class ShopsFiltersResponseDTO(
  @Json(name = "filters")
  val shops: List<ShopFilterDTO>,
  @Json(name = "shopsCount")
  val shopsCount: Int,
)
