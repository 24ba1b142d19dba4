/*
 * Single callback receiving the product item that was selected.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ProductSelectListener {
    fun onProductSelected(item: ProductItem)
}
