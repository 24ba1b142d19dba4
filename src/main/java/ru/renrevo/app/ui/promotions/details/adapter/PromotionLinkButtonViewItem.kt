/*
 * Wraps a link parameter. The diff tag is the link itself, so items whose links are null share one
 * tag.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.promotion.PromotionLinkParam

class PromotionLinkButtonViewItem(
    val button: PromotionLinkParam
) : DiffItem {
    override fun uniqueTag() = button.link.orEmpty()
}
