/*
 * Holds an optional image URL. The diff tag appends it, so a null URL appears as the text "null".
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class PromotionImageViewItem(
    val imageUrl: String?
) : DiffItem {
    override fun uniqueTag() = "PromotionImageViewItem${imageUrl}"
}
