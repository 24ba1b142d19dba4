/*
 * Draws the filter list's loading row. The delegate claims positions holding FilterLoadingItem,
 * inflates a host binding that contains a ComposeView, and on bind fills that view with a centred
 * progress spinner.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding

class FilterLoadingItemDelegate : ViewBindingDelegate<FilterLoadingItem>() {

    /**
     * Matched by type alone, since the item carries no data.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is FilterLoadingItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: FilterLoadingItem, holder: BindingHolder) {
        // The binding is rebuilt from the holder's root view on each bind, and setContent replaces
        // whatever the ComposeView showed before.
        CatalogGridAllRecommendationBinding.bind(holder.containerView)
            .composeView.setContent {
                // The 24dp vertical padding puts space above and below the 24dp spinner.
                Box(modifier = Modifier.padding(vertical = 24.dp).fillMaxSize()) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp).align(Alignment.Center)
                    )
                }
            }
    }
}
