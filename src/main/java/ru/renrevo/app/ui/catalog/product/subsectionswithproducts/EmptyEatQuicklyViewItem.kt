/*
 * Carries the same four strings as the clickable variant, but for the card without click handling.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import app.adapter.DiffItem

class EmptyEatQuicklyViewItem(
    val headerDescription: String,
    val title: String,
    val description: String,
    val urlIc: String
) : DiffItem {

    override fun uniqueTag(): String = "EmptyEatQuicklyViewItem"
}
