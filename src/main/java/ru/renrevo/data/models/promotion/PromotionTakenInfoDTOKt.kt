/*
 * Converts the data-layer promotion DTOs into core-model types field by field, and maps the nested
 * action enum constant by constant. Both functions are internal to this module.
 */
@file:JvmName("PromotionTakenInfoDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionTakenInfo
import ru.renrevo.core.model.promotion.PromotionTakenInfoAction

internal fun PromotionTakenInfoDTO.toPromotionTakenInfo() = PromotionTakenInfo(
    message = message,
    waitTime = waitTime,
    afterTimeAction = afterTimeAction?.toPromotionTakenInfoAction(),
    afterTimeOffer = afterTimeOffer,
)

/**
 * Because this is an exhaustive when expression, adding a DTO constant breaks compilation until
 * that constant is mapped here.
 */
internal fun PromotionTakenInfoActionDTO.toPromotionTakenInfoAction() = when (this) {
    PromotionTakenInfoActionDTO.GO_TO_LIST -> PromotionTakenInfoAction.GO_TO_LIST
    PromotionTakenInfoActionDTO.GO_TO_PP -> PromotionTakenInfoAction.GO_TO_PP
    PromotionTakenInfoActionDTO.REFRESH -> PromotionTakenInfoAction.REFRESH
    PromotionTakenInfoActionDTO.OTHER -> PromotionTakenInfoAction.OTHER
}
