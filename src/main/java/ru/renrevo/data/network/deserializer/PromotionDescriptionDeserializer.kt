/*
 * Turns one promotion content item, a JSON object with a type string and a value, into a
 * PromotionValueDTO. Which field gets filled depends on the type. The whole object is first read
 * into plain maps and lists. The value then goes to the matching adapter passed in, or is cast to
 * a string. Unknown types become OTHER with no value.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.promotion.AchievementProgressDTO
import ru.renrevo.data.models.promotion.PromotionLinkParamDTO
import ru.renrevo.data.models.promotion.PromotionSurveyDTO
import ru.renrevo.data.models.promotion.PromotionValueDTO
import ru.renrevo.data.models.promotion.PromotionValueTypeDTO

/**
 * Десериализация значений возможных типов контента акции
 */
class PromotionDescriptionDeserializer {
    @FromJson
    fun fromJson(
        json: JsonReader,
        productsAdapter: JsonAdapter<List<ProductDTO>>,
        achievementProgressAdapter: JsonAdapter<List<AchievementProgressDTO>>,
        surveyProgressAdapter: JsonAdapter<PromotionSurveyDTO>,
        linkValueAdapter: JsonAdapter<PromotionLinkParamDTO>
    ): PromotionValueDTO {
        // readJsonValue consumes the entire object. A non-object fails this cast, and a missing or
        // non-string type makes the cast on the next line throw.
        val jsonItem = json.readJsonValue() as Map<*, *>
        val typeItem = jsonItem["type"] as String

        return when (typeItem) {
            "QRCODE" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.QR,
                stringValue = (jsonItem["value"] as String?)
            )
            "PROGRESS" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.PROGRESS,
                progress = achievementProgressAdapter.fromJsonValue(jsonItem["value"])
                    ?: listOf()
            )
            "PRODUCTS" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.PRODUCTS,
                productsValue = productsAdapter.fromJsonValue(jsonItem["value"] ?: listOf<Any>())
            )
            "PRODUCTSNB" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.PRODUCTSNB,
                productsValue = productsAdapter.fromJsonValue(jsonItem["value"] ?: listOf<Any>())
            )
            "BUTTON" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.BUTTON,
                linkValue = linkValueAdapter.fromJsonValue(jsonItem["value"])
            )
            "HREF" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.HREF,
                linkValue = linkValueAdapter.fromJsonValue(jsonItem["value"])
            )
            "VIDEO" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.VIDEO,
                stringValue = (jsonItem["value"] as String)
            )
            "SURVEY" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.SURVEY,
                survey = surveyProgressAdapter.fromJsonValue(jsonItem["value"])
            )
            "TEXT" -> PromotionValueDTO(
                type = PromotionValueTypeDTO.TEXT,
                stringValue = jsonItem["value"] as String
            )
            else -> PromotionValueDTO(
                type = PromotionValueTypeDTO.OTHER
            )
        }
    }
}
