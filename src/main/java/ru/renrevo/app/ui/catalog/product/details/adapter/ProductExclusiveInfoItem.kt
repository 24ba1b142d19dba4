/*
 * Row item with optional text; every instance shares one constant tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class ProductExclusiveInfoItem(
    val item: String? = null
) : DiffItem {
    override fun uniqueTag(): String = ""
}
