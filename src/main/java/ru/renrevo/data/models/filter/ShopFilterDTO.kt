/*
 * Filter group for Moshi: a group name and the filters it holds.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopFilterDTO(
  val group: String,
  val filters: List<FilterDTO>
)
