/*
 * Converts a PromotionValueDTO to the core PromotionValue, mapping the type and each non-null
 * nested value or list element, and passing nulls through unchanged.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionValue
import ru.renrevo.data.models.product.toProduct

fun PromotionValueDTO.toPromotionValue() = PromotionValue(
    type.toPromotionValueType(),
    stringValue,
    productsValue?.map { it.toProduct() },
    linkValue?.toPromotionLinkParam(),
    progress?.map { it.toAchievementProgress() },
    survey?.toPromotionSurvey()
)
