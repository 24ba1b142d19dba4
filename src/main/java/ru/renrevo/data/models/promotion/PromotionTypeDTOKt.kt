/*
 * Maps each DTO promotion type onto the core PromotionType constant of the same name.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionType

fun PromotionTypeDTO.toPromotionType() = when(this) {
    PromotionTypeDTO.COMMON -> PromotionType.COMMON
    PromotionTypeDTO.PERSONAL -> PromotionType.PERSONAL
}
