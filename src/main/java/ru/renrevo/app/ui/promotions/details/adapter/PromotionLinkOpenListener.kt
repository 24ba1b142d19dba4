/*
 * Callback contract that is handed a PromotionLinkParam to open.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import ru.renrevo.core.model.promotion.PromotionLinkParam

interface PromotionLinkOpenListener {
    fun onLinkOpen(item: PromotionLinkParam)
}
