package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ответ на запрос действия над оффером (для пользователя)
 */
@JsonClass(generateAdapter = true)
data class OfferTakenResponseDTO(

    /**
     * Информация о действии над оффером.
     */
    @Json(name = "info")
    val infoAction: PromotionTakenInfoDTO
)
