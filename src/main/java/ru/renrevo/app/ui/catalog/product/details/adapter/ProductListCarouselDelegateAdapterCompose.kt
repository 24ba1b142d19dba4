/*
 * Renders a product carousel row of a list adapter with Jetpack Compose inside a view-based host
 * layout. isForViewType claims positions holding a ProductCarouselViewItem. createBinding inflates
 * the host layout without attaching it to the parent. bind puts the carousel block, wrapped in the
 * app theme, into that host and routes its callbacks to the optional listener.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.carousel.ProductListCarouselBlock
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * Both constructor arguments may be null; with a null listener, card clicks, description requests,
 * basket adds and info taps are silently dropped by the safe calls.
 */
class ProductListCarouselDelegateAdapterCompose(
    private val catalogProductShortActions: ProductDetailsListener? = null,
    private val eventForAnalytics: ProductItemMarker? = null
) : ViewBindingDelegate<ProductCarouselViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductCarouselViewItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Binds to the holder's existing container view rather than inflating a new one, and replaces
     * the Compose content on every call so it reflects the current item.
     */
    override fun bind(item: ProductCarouselViewItem, holder: BindingHolder) =
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            composeView.setContent {
                RenreVoTheme {
                    ProductListCarouselBlock(
                        pagesKeys = item.state,
                        basketItems = item.basketItems,
                        refreshScreen = item.refresh,
                        onCardClick = {
                            catalogProductShortActions?.openProduct(it, item.titlePrevious.orEmpty(), item.isSSg)
                        },
                        showDescription = { title, description ->
                            catalogProductShortActions?.showDescription(title, description)
                        },
                        onAddToBasket = {
                            eventForAnalytics
                            catalogProductShortActions?.addToBasket(it)
                        },
                        onShowIcInfo = { info ->
                            catalogProductShortActions?.showIcInfo(info)
                        },
                        isSSG = item.isSSg,
                        logFlashEvent = {
                            eventForAnalytics
                        }
                    )
                }
            }
        }
}
