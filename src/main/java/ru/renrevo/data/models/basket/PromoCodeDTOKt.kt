/*
 * Maps the basket promo-code DTOs onto core model types, converting nested info and action only
 * when present, so missing DTO parts become null model fields.
 */
@file:JvmName("PromoCodeDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.ActionPromoCode
import ru.renrevo.core.model.basket.InfoPromoCode
import ru.renrevo.core.model.basket.PromoCode

fun ActionPromoCodeDTO.toActionPromoCode(): ActionPromoCode = ActionPromoCode(
    this.isCarousel
)

fun InfoPromoCodeDTO.toInfoPromoCode(): InfoPromoCode = InfoPromoCode(
    this.description,
    this.code
)

fun PromoCodeDTO.toPromoCode(): PromoCode = PromoCode(
    info?.toInfoPromoCode(),
    actionPromoCode?.toActionPromoCode(),
    statusMessage
)
