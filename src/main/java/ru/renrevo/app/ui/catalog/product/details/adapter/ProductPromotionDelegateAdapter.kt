/*
 * Renders a product's promotions row of a list adapter with Jetpack Compose inside a view-based
 * host layout. It claims positions holding ProductPromotions and inflates the host layout without
 * attaching it to the parent. On bind it shows ProductDetailsPromotion under the app theme.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.promotion.components.ProductDetailsPromotion
import ru.renrevo.common.ui.core.RenreVoTheme

internal class ProductPromotionDelegateAdapter(
    private val listener: ProductIdListener?
) : ViewBindingDelegate<ProductPromotions>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductPromotions

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CatalogGridAllRecommendationBinding =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    /**
     * Each bind replaces the Compose content; a promotion click forwards the reported id to
     * onIdClicked, and is ignored when the listener is null.
     */
    override fun bind(item: ProductPromotions, holder: BindingHolder) =
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            composeView.setContent {
                RenreVoTheme {
                    ProductDetailsPromotion(
                        productPromotions = item.listProductPromotion,
                        onPromotionClicked = { listener?.onIdClicked(it) },

                    )
                }
            }
        }
}
