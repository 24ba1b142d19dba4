/*
 * Describes an offer badge with an optional id and date range; template defaults to a fresh
 * TemplateDTO instead of null.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class OfferBadgeDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "template") val template: TemplateDTO? = TemplateDTO(),
    @Json(name = "startDate") val startDate: LocalDate? = null,
    @Json(name = "endDate") val endDate: LocalDate? = null
)
