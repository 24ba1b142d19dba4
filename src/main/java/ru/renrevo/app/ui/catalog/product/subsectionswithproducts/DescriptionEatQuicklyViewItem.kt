/*
 * List item holding one description string; every instance returns the same tag.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import app.adapter.DiffItem

class DescriptionEatQuicklyViewItem(
    val description: String
) : DiffItem {

    override fun uniqueTag(): String = "DescriptionEatQuicklyViewItem"
}
