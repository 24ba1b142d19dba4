/*
 * Wraps an optional section id read from the sectionId key, null by default.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionIdDTO(
	@Json(name = "sectionId")
	val sectionId: Int? = null
)
