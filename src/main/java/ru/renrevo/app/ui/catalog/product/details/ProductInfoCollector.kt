/*
 * Sends a product view to analytics for each emitted state, tagged with the fragment's product id.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.analytics.ProductAnalyticState
import kotlinx.coroutines.flow.FlowCollector

class ProductInfoCollector(private val fragment: ProductDetailsFragment) : FlowCollector<ProductAnalyticState> {
    override suspend fun emit(value: ProductAnalyticState) {
        fragment.apply {
            value.apply {
                // Both events are sent only when the name and price are both non-null; otherwise
                // the state is ignored.
                name?.let { name ->
                    price?.let { price ->
                        analytics.trackItemTap(name, productId)
                        analytics.trackProductView(price, name, productId)
                    }
                }
            }
        }
    }
}
