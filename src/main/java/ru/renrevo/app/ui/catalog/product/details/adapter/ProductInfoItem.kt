/*
 * One info row holding a title, a description and an image resource.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class ProductInfoItem(
    val title: String,
    val description: String,
    val infoImage: Int
) : DiffItem {
    /**
     * The tag joins title and description, so a change to infoImage alone keeps the same tag.
     */
    override fun uniqueTag(): String {
        return title + description
    }
}
