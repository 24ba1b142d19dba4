/*
 * Holds the button's title, progress and enabled state; every instance shares one constant diff
 * tag.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class PromotionActionButtonViewItem(
    val text: String,
    var progress: Boolean,
    val isEnabled: Boolean
) : DiffItem {
    override fun uniqueTag() = "PromotionActionButtonViewItem"
}
