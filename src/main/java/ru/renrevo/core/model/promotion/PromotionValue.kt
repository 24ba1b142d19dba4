/*
 * Serializable description block tagged by a PromotionValueType, with one nullable slot each for
 * string, products, link, progress and survey content.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import ru.renrevo.core.model.product.Product

data class PromotionValue(
    val type: PromotionValueType,
    val stringValue: String?,
    val productsValue: List<Product>?,
    val linkValue: PromotionLinkParam?,
    val progress: List<AchievementProgress>?,
    val survey: PromotionSurvey?,
) : Serializable
