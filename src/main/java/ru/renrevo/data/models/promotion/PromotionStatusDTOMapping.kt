/*
 * Maps each promotion status DTO constant to the core constant of the same name; the exhaustive
 * when forces any new constant to be mapped here.
 */
@file:JvmName("PromotionStatusDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionStatus

internal fun PromotionStatusDTO.toPromotionStatus() = when (this) {
    PromotionStatusDTO.NOT_OPENED -> PromotionStatus.NOT_OPENED
    PromotionStatusDTO.OPENED -> PromotionStatus.OPENED
    PromotionStatusDTO.ACTION_TAKEN -> PromotionStatus.ACTION_TAKEN
    PromotionStatusDTO.ANSWER_RECEIVED -> PromotionStatus.ANSWER_RECEIVED
}
