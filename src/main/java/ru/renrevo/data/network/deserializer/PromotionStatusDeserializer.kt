/*
 * Maps the promotion status code string to PromotionStatusDTO. "0", "1" and "2" pick the first
 * three states, and any other string, for example "3" or "7", gives ANSWER_RECEIVED.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.promotion.PromotionStatusDTO

/**
 * Десериализация значений возможных состояний акции
 */
class PromotionStatusDeserializer {
    @FromJson
    fun fromJson(json: String): PromotionStatusDTO {
        return when (json) {
            "0" -> PromotionStatusDTO.NOT_OPENED
            "1" -> PromotionStatusDTO.OPENED
            "2" -> PromotionStatusDTO.ACTION_TAKEN
            else -> PromotionStatusDTO.ANSWER_RECEIVED
        }
    }
}
