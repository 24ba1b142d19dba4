/*
 * Shows a placeholder row for each LoadingItem in the list. It takes those positions by type,
 * inflates a Compose host view, and on each bind puts the themed loading render into that host.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.CatalogGridSubSectionsLoadingRender
import ru.renrevo.common.ui.core.RenreVoTheme

class LoadingDelegateAdapter : ViewBindingDelegate<LoadingItem>() {
    /**
     * Matching is by type only, so every LoadingItem instance is handled here.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is LoadingItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false).also {
            // A row taken out of the list (into the pool) gives up its composition, so its shimmer stops with it.
            it.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        }
    }

    override fun bind(item: LoadingItem, holder: ViewBindingDelegate.BindingHolder) {
        // The binding is looked up again from the holder's root view, and setContent replaces
        // whatever a recycled row showed before.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            RenreVoTheme {
                CatalogGridSubSectionsLoadingRender()
            }
        }
    }
}
