/*
 * Shows a short reviews block inside a RecyclerView row by hosting Compose content. The binding is
 * a generic Compose host imported under a different name. bind installs content that collects the
 * item's uiState and renders ReviewsShortScreen inside the app theme, forwarding the item's
 * action.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding

import ru.renrevo.app.ui.catalog.product.details.ReviewsShortScreen
import ru.renrevo.common.ui.core.RenreVoTheme

class ReviewsPreviewDelegateAdapter :
    ViewBindingDelegate<ReviewsPreviewViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ReviewsPreviewViewItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: ReviewsPreviewViewItem, holder: BindingHolder) {
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        // Calling setContent on each bind replaces the earlier composition, so a recycled holder
        // shows the new item.
        binding.composeView.setContent {
            // Recomposes the screen whenever uiState emits a new value.
            val state by item.uiState.collectAsState()
            RenreVoTheme {
                ReviewsShortScreen(
                    state = state,
                    action = item.action
                )
            }
        }
    }
}
