/*
 * Holds a message that is also its diff tag, so items with equal messages share one tag.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class PromotionTextViewItem(
    val message: String
) : DiffItem {
    override fun uniqueTag() = message
}
