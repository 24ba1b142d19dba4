/*
 * Moshi model for a shops remains response, with a required shop list and a required integer
 * region.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopsRemainsResponseDTO(
  @Json(name = "shops")
  val shops: List<ShopRemainsDTO>,
  @Json(name = "region")
  val region: Int,
)
