/*
 * Enumerates a promotion's favorites states, including an in-progress loading state.
 */
package ru.renrevo.data.models.promotion

enum class PromotionFavoritesStatusDTO {

    IN_FAVORITES,

    NOT_IN_FAVORITES,

    LOADING,
}
