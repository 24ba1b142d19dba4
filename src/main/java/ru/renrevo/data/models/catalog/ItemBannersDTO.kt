/*
 * Holds one banner read from JSON. The "url" key fills deepLink, and all four fields are non-null
 * with no defaults.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemBannersDTO(
    @Json(name = "id")
    val id: Int,

    @Json(name = "position")
    val position: Int,

    @Json(name = "img")
    val img: String,

    @Json(name = "url")
    val deepLink: String
)
