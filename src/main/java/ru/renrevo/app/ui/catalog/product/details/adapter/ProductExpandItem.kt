/*
 * Mutable row item for an expandable Block, tagged by title, so equal titles share a tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.catalog.Block

data class ProductExpandItem(
    var block: Block,
    var title: String,
    var icon: String?,
    var hasChecked: Boolean = false
) : DiffItem {
    override fun uniqueTag(): String = title
}
