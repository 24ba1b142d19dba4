package ratinglist

import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.rating.Rating

/**
 * The rating list's host: opens a product from its row and gives the rating behind a product.
 */
interface ItemClickListener {
    fun onProductClick2(item: ProductItem)

    fun findRating(productId: String): Rating?
}
