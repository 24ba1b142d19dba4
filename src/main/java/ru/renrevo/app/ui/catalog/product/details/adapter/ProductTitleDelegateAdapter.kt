package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeContainerBinding
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * Renders a ProductTitleItem across the full width of the staggered grid.
 */
class ProductTitleDelegateAdapter : ViewBindingDelegate<ProductTitleItem>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is ProductTitleItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ) = ComposeContainerBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: ProductTitleItem,
        holder: BindingHolder,
    ) = with(ComposeContainerBinding.bind(holder.containerView)) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        composeView.setContent {
            RenreVoTheme {
                // Arguments are positional, so their order must match productTitle's parameter
                // list; swapping the two padding values would still compile.
                productTitle(
                    item.title,
                    item.icon,
                    item.paddingTopDps,
                    item.paddingBottomDps,
                    item.styleText
                )
            }
        }
    }
}
