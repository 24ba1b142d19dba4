/*
 * Renders EmptyEatQuicklyViewItem rows in a delegated list through a Compose host view, with no
 * click handling. isForViewType claims a position only when the item there is an
 * EmptyEatQuicklyViewItem. createBinding inflates the shared Compose host layout without attaching
 * it to the parent. bind then wraps the holder's existing view and sets EmptyEatQuickly content,
 * themed by AppTheme, from the item's four strings.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as EmptyEatQuicklyViewItemBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.components.EmptyEatQuickly
import ru.renrevo.common.ui.core.AppTheme

class EmptyEatQuicklyDelegateAdapter : ViewBindingDelegate<EmptyEatQuicklyViewItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is EmptyEatQuicklyViewItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyEatQuicklyViewItemBinding =
        EmptyEatQuicklyViewItemBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: EmptyEatQuicklyViewItem, holder: BindingHolder) {
        // Binding wraps the view that is already inflated, so each rebind replaces the earlier
        // Compose content instead of inflating again.
        EmptyEatQuicklyViewItemBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {
                EmptyEatQuickly(
                    headerDescription = item.headerDescription,
                    urlIc = item.urlIc,
                    title = item.title,
                    description = item.description,
                )
            }
        }
    }
}
