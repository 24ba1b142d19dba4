/*
 * Listener for short and long clicks on a product item.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ProductClickListener {
    fun onProductClick(productItem: ProductItem)
    fun onProductLongClick(productItem: ProductItem)
}
