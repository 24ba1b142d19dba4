/*
 * Button details mapped by Moshi: the JSON keys title, basketDate and code map to differently
 * named properties, and only buttonType has no default, so it is required.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ButtonInfoDTO(
    @Json(name = "title") val titleButton: String? = null,
    @Json(name = "basketDate") val nearestDate: LocalDate? = null,
    @Json(name = "note") val note: String? = null,
    @Json(name = "code") val buttonType: AddToBasketTypesDTO
) : Serializable
