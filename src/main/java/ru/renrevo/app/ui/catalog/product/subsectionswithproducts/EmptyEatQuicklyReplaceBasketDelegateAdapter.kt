/*
 * Renders EmptyEatQuicklyReplaceBasketViewItem rows with the same Compose card that
 * EmptyEatQuicklyDelegateAdapter uses, adding a click handler. The listener comes in through the
 * constructor. bind hands EmptyEatQuickly a lambda that calls that listener's onClick. The
 * view-type check, the unattached inflation of the Compose host and the rebinding of the existing
 * container follow the same path as the plain empty adapter.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as EmptyEatQuicklyViewItemBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.components.EmptyEatQuickly
import ru.renrevo.common.ui.core.AppTheme

class EmptyEatQuicklyReplaceBasketDelegateAdapter(
    private val onClick: BasketClickListener?,
) : ViewBindingDelegate<EmptyEatQuicklyReplaceBasketViewItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is EmptyEatQuicklyReplaceBasketViewItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): EmptyEatQuicklyViewItemBinding =
        EmptyEatQuicklyViewItemBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: EmptyEatQuicklyReplaceBasketViewItem, holder: BindingHolder) {
        // Each bind replaces the composition, so the click lambda always refers to this adapter's
        // current listener.
        EmptyEatQuicklyViewItemBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {
                // When the listener is null the lambda is still passed in, but a tap does nothing
                // because of the safe call.
                EmptyEatQuickly(
                    headerDescription = item.headerDescription,
                    urlIc = item.urlIc,
                    title = item.title,
                    description = item.description,
                    onClick = { onClick?.onClick() },
                )
            }
        }
    }
}
