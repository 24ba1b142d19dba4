/*
 * YouTube video row: an id, plus timeVideo, the start seconds passed to bindVideo.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

class ProductVideoViewItem(
    val id: String,
    val timeVideo: Int?,
) : DiffItem {
    override fun uniqueTag() = "ProductVideoViewItem id video $id"
}
