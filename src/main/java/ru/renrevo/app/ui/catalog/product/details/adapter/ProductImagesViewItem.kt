/*
 * Row of image maps, tagged by the hash of the whole list.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class ProductImagesViewItem(
    val images: List<Map<Int, String>>
) : DiffItem {
    override fun uniqueTag() = "ProductImagesViewItem" + images.hashCode()
}
