/*
 * Holds one category of a search grid: a numeric id and a name.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryGridDTO(
  @Json(name = "id")
  val id: Int,
  @Json(name = "name")
  val name: String
)
