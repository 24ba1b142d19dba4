/*
 * Turns the JSON favorites flag into a status: true gives IN_FAVORITES and false gives
 * NOT_IN_FAVORITES.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.promotion.PromotionFavoritesStatusDTO

class PromotionFavoritesDeserializer {
    @FromJson
    fun fromJson(json: Boolean): PromotionFavoritesStatusDTO {
        return if (json) {
            PromotionFavoritesStatusDTO.IN_FAVORITES
        } else {
            PromotionFavoritesStatusDTO.NOT_IN_FAVORITES
        }
    }
}
