package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.i_2
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus

/**
 * inFavorites is var, so the status can be changed on this same item instance.
 */
class PromotionFavoritesViewItem(
    var inFavorites: PromotionFavoritesStatus,
    val updateListFlow: i_2<PromotionFavoritesStatus>
) : DiffItem {
    override fun uniqueTag() = "PromotionDoneViewItem"
}
