/*
 * Listener told when a product's quantity changes or it moves, with its position.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ProductPositionListener {
    fun onProductQuantityChanged(item: ProductItem, position: Int)
    fun onProductMoved(item: ProductItem, position: Int)
}
