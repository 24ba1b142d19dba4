/*
 * Video row data holding a url and a Compose MutableState stop flag; its tag embeds the url.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import androidx.compose.runtime.MutableState

class ProductVideoExoPlayerViewItem(
    val url: String,
    val isStopVideo: MutableState<Boolean>,
) : DiffItem {
    override fun uniqueTag() = "ProductVideoExoPlayerViewItem id video $url"
}
