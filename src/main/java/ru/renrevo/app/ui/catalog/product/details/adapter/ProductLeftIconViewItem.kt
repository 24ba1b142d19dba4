package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.productdetails.Field

/**
 * A LEFT_ICON field of a product details block: one row per value, each with its logo.
 */
data class ProductLeftIconViewItem(
    val details: Field
) : DiffItem {
    override fun uniqueTag(): String = "ProductLeftIconViewItem" + details.title + details.objValues?.hashCode()
}
