/*
 * Callbacks from the promotions block, for a tap on a promotion or on a header.
 */
package ru.renrevo.app.ui.catalog.grid.search

import ru.renrevo.core.model.promotion.PromotionType

interface PromotionsSearchActions {
    fun onPromotionClick(id: String, type: PromotionType)
    fun onPromotionHeaderClick(id: String, header: String)

}
