/*
 * Maps each action type to the core enum value of the same name.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionActionType

internal fun PromotionActionTypeDTO.toPromotionActionType() = when (this) {
    PromotionActionTypeDTO.OPEN -> PromotionActionType.OPEN
    PromotionActionTypeDTO.CLICK -> PromotionActionType.CLICK
}
