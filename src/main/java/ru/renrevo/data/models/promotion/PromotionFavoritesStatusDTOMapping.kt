/*
 * Maps each favorites status DTO constant to the core constant of the same name; because the when
 * is exhaustive, a new DTO constant won't compile until it is mapped.
 */
@file:JvmName("PromotionFavoritesStatusDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionFavoritesStatus

internal fun PromotionFavoritesStatusDTO.toPromotionFavoritesStatus() = when (this) {
    PromotionFavoritesStatusDTO.IN_FAVORITES -> PromotionFavoritesStatus.IN_FAVORITES
    PromotionFavoritesStatusDTO.NOT_IN_FAVORITES -> PromotionFavoritesStatus.NOT_IN_FAVORITES
    PromotionFavoritesStatusDTO.LOADING -> PromotionFavoritesStatus.LOADING
}
