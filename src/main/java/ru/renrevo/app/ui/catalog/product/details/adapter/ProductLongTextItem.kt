package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

/**
 * A scalar value too long to show inline; a tap opens its full text under the field title.
 */
data class ProductLongTextItem(
    val title: String,
    val text: String
) : DiffItem {
    override fun uniqueTag(): String = "ProductLongTextItem" + title + text
}
