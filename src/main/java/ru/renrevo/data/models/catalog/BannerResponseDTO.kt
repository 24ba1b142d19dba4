/*
 * Top-level banner response: an optional banner plus item banners that default to an empty list.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerResponseDTO(
    @Json(name = "banner") val banner: BannerDTO? = null,
    @Json(name = "itemBanners") val itemBanners: List<ItemBannersDTO>? = listOf()
)
