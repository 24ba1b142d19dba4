/*
 * Shows a basket entry as a product carousel in a Compose view inside a RecyclerView row, passing
 * the item's title, products and subtitle to ProductListCarousel and sending its callbacks to the
 * optional action and analytics handlers.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegates.BaseDelegateAdapter
import ru.renrevo.app.ui.catalog.product.carousel.ProductListCarousel
import ru.renrevo.common.ui.core.AppTheme

class ProductListCarouselBasketStatesDelegateAdapterCompose(
    private val productActions: ProductShortActions? = null,
    private val analyticsEvents: AnalyticsEvents? = null,
) :
    BaseDelegateAdapter<BasketProductItem>() {
    /**
     * Picks rows by runtime type alone, so every BasketProductItem in the list is drawn here, and
     * position must be a valid index into items.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is BasketProductItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBind(item: BasketProductItem, holder: ViewHolder) {

        // setContent replaces any earlier composition, so a reused holder shows only the item
        // bound now.
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {


                // Both handlers are nullable, so with none given the callbacks do nothing. A null
                // categoryId is searched as an empty string, and adding to the basket logs
                // analytics before the action runs.
                ProductListCarousel(
                    title = item.title,
                    products = item.products,
                    detailText = item.subtitle,
                    onActionButtonClicked = {
                        productActions?.searchProducts(
                            it,
                            item.categoryId ?: ""
                        )
                    },
                    onClick = { title, text -> productActions?.showMessage(title, text) },
                    onAddToBasket = {
                        analyticsEvents?.trackAddToBasket(it.productId, item.basketItemId)
                        productActions?.addToBasket(it)
                    },
                    onProductCardClick = { analyticsEvents?.trackProductClick(item.basketItemId) }
                )


            }
        }
    }

}
