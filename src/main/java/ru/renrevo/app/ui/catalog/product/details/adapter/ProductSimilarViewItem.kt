/*
 * Row item for similar products. Its tag uses the same id-list hash that
 * ProductSimilarDelegateAdapter uses to choose its inner adapter.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem

/**
 * Похожие товары
 */
data class ProductSimilarViewItem(
    val products: List<ProductItem>
) : DiffItem {
    override fun uniqueTag(): String {
        return "ProductSimilarViewItem${products.map { it.product.id }.hashCode()}"
    }
}
