/*
 * Callback contract receiving the PromotionLinkParam of a clicked promotion link.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import ru.renrevo.core.model.promotion.PromotionLinkParam

interface PromotionLinkClickListener {
    fun onLinkClick(item: PromotionLinkParam)
}
