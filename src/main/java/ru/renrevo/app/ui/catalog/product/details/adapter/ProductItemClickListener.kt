/*
 * Reports a click on a ProductLongTextItem row, passing that item itself.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

interface ProductItemClickListener {
    fun onItemClick(item: ProductLongTextItem)
}
