/*
 * Holds one catalog grid sub-section item parsed from JSON; only id is required, and name, style
 * and picture default to null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CatalogGridSubSectionItemDTO(
  @Json(name = "id")
  public val id: Int,
  @Json(name = "name")
  public val name: String? = null,
  @Json(name = "style")
  public val style: CatalogGridSubSectionItemStyleDTO? = null,
  @Json(name = "picture")
  public val picture: String? = null,
)
