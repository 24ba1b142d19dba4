/*
 * Moshi adapter that maps the banner text color string to BannerTextColorDTO; "dark" gives dark,
 * and every other string gives light.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.catalog.BannerTextColorDTO

class CatalogBannerTextColorDeserializer {
    @FromJson
    fun fromJson(json: String): BannerTextColorDTO {
        return when (json) {
            "dark" -> BannerTextColorDTO.dark
            "light" -> BannerTextColorDTO.light
            else -> BannerTextColorDTO.light
        }
    }
}
