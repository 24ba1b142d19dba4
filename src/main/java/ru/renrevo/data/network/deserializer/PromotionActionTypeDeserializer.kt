/*
 * Maps the action type string from JSON to PromotionActionTypeDTO: exactly "0" gives CLICK, and
 * any other string, such as "1" or "5", gives OPEN.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.promotion.PromotionActionTypeDTO

class PromotionActionTypeDeserializer {
    @FromJson
    fun fromJson(json: String): PromotionActionTypeDTO {
        return when (json) {
            "0" -> PromotionActionTypeDTO.CLICK
            else -> PromotionActionTypeDTO.OPEN
        }
    }
}
