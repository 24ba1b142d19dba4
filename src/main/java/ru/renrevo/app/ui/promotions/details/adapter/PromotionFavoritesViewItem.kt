/*
 * Pairs a mutable favourites status with a shared flow for status updates; every instance shares
 * one constant diff tag.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus

class PromotionFavoritesViewItem(
    var inFavorites: PromotionFavoritesStatus,
    val updateListFlow: MutableSharedFlow<PromotionFavoritesStatus>
) : DiffItem {
    override fun uniqueTag() = "PromotionFavoritesViewItem"
}
