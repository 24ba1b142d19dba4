/*
 * Wraps the product details for the header card together with the favourite-progress flag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.productdetails.ProductDetails

data class ProductMainItem(
    val productDetails: ProductDetails,
    val favoriteProgressVisible: Boolean
) : DiffItem {
    /**
     * The tag is the product id, so toggling favoriteProgressVisible keeps the same tag while
     * data-class equality still changes.
     */
    override fun uniqueTag(): String {
        return productDetails.id
    }
}
