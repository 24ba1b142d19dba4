/*
 * Listener for promotion info clicks and product removal that also sets and answers per-position
 * selection state.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface PromotionItemListener {
    fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData)
    fun setPositionSelected(position: Int, selected: Boolean)
    fun isPositionSelected(position: Int): Boolean
    fun onProductRemoved(item: ProductItem)
}
