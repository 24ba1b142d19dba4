/*
 * Row item holding a list of ManufactoryItems, tagged by the hash of their ids in order.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class ManufactorySimilarViewItem(val items: List<ManufactoryItem>) : DiffItem {
    override fun uniqueTag() = "ManufactorySimilarViewItem" + items.map { it.manufactory.id }.hashCode()
}
