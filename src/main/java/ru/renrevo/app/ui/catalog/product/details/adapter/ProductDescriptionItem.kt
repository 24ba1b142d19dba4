package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

/**
 * The product's description text, shown as formatted text by ProductInfoDelegate.
 */
data class ProductDescriptionItem(
    val description: String
) : DiffItem {
    override fun uniqueTag(): String = "ProductDescriptionItem" + description
}
