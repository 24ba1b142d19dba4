/*
 * One level row holding a description and an optional icon.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class ProductLevelItem(
    val description: String,
    val icon: String?
) : DiffItem {
    /**
     * The type-name prefix keeps these tags apart from other item types with the same text. The
     * icon is not part of the tag.
     */
    override fun uniqueTag(): String {
        return "ProductLevelItem" + description
    }
}
