/*
 * Maps a PromotionDTO to the core Promotion model, copying plain fields as they are and converting
 * status, template and favorites only when they are non-null.
 */
@file:JvmName("PromotionDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.Promotion

fun PromotionDTO.toPromotion() = Promotion(
    id = id,
    startDate = startDate,
    endDate = endDate,
    status = status?.toPromotionStatus(),
    template = template?.toPromotionTemplate(),
    enshrined = enshrined,
    isNew = isNew,
    inFavorites = inFavorites?.toPromotionFavoritesStatus(),
    isPersonal = isPersonal
)
