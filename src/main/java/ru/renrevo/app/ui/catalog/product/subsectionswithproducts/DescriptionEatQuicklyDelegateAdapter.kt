/*
 * List delegate for DescriptionEatQuicklyViewItem rows. It inflates a binding that hosts a
 * ComposeView and fills it with the DescriptionEatQuickly composable, wrapped in AppTheme.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.components.DescriptionEatQuickly
import ru.renrevo.common.ui.core.AppTheme

class DescriptionEatQuicklyDelegateAdapter : ViewBindingDelegate<DescriptionEatQuicklyViewItem>() {

    /**
     * This delegate is chosen only by the runtime type of the item at this position.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is DescriptionEatQuicklyViewItem
    }

    /**
     * Passing false means the inflated view is not attached to parent. The parent supplies only
     * the layout params, and the list attaches the view itself.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding = CatalogGridAllRecommendationBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    override fun bind(item: DescriptionEatQuicklyViewItem, holder: ViewBindingDelegate.BindingHolder) {
        // A recycled holder is bound again from its containerView. setContent then replaces the
        // earlier composition, so the row shows this item's description.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {
                DescriptionEatQuickly(
                    description = item.description,
                )
            }
        }
    }
}
