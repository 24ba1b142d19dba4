/*
 * Holds a product's promotion badges as one list item for a diff-based adapter.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.app.ui.catalog.product.promotion.components.ProductPromotionsUIO

/**
 * Промо бейджи
 */
internal data class ProductPromotions(
    val listProductPromotion: List<ProductPromotionsUIO>
) : DiffItem {
    /**
     * The tag is the text form of the id list, e.g. "[1, 2]".
     */
    override fun uniqueTag(): String {
        return listProductPromotion.map { it.id }.toString()
    }
}
