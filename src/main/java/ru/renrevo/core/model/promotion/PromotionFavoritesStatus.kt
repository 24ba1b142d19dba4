/*
 * Favorites state held in the mutable inFavorites of Promotion and PromotionDetails.
 */
package ru.renrevo.core.model.promotion

enum class PromotionFavoritesStatus {
    IN_FAVORITES,
    NOT_IN_FAVORITES,
    LOADING
}
