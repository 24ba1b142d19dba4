/*
 * Carries the completion text; every instance shares one constant diff tag.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class PromotionDoneViewItem(
    val doneText: String
) : DiffItem {
    override fun uniqueTag() = "PromotionDoneViewItem"
}
