/*
 * Holds one banner as Moshi reads it from JSON; each field is nullable and falls back to null when
 * its key is absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "adaptiveImg") val adaptiveImg: String? = null,
    @Json(name = "backgroundColor") val backgroundColor: String? = null,
    @Json(name = "textColor") val textColor: BannerTextColorDTO? = null,
    @Json(name = "buttonLink") val buttonLink: String? = null
)
