/*
 * Holds the optional background and text colour strings of a sub-section item style, both
 * defaulting to null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CatalogGridSubSectionItemStyleDTO(
  @Json(name = "bgColor")
  public val bgColor: String? = null,
  @Json(name = "textColor")
  public val textColor: String? = null,
)
