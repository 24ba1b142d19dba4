/*
 * Callback the favorites row invokes when its button is tapped.
 */
package ru.renrevo.app.ui.promotions.details.adapter

interface PromotionDetailsActions {
    fun onFavoritesClick()
}
