/*
 * Remains button row data; the product id alone serves as its diff tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

data class RemainsProductButtonItem(
    val id: String,
    val shopsCountText: String,
    val units: String,
    val avgWeight: Double?
) : DiffItem {
    override fun uniqueTag() = this.id
}
