/*
 * Turns each ProductTableSpecItem in a mixed list into a row drawn by Compose inside an inflated
 * ComposeConstraintBinding container. On bind, the cell is stretched across every staggered-grid
 * column before its content is set. A tap on the row's info icon is passed to the optional
 * listener.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeConstraintBinding
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.core.RenreVoTheme

class ProductTableSpecDelegateAdapter(
    val listener: ProductInfoListener?,
) : ViewBindingDelegate<ProductTableSpecItem>() {

    /**
     * Claims a position only when the item there is a ProductTableSpecItem, so other rows fall
     * through to other delegates.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProductTableSpecItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ) = ComposeConstraintBinding.inflate(layoutInflater, parent, false)

    /**
     * Marking the cell full span lets the spec row fill the whole grid width; holders whose layout
     * params are not staggered-grid params are left as they are.
     */
    override fun bind(
        item: ProductTableSpecItem,
        holder: BindingHolder,
    ) = with(ComposeConstraintBinding.bind(holder.containerView)) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        composeView.setContent {
            RenreVoTheme {
                // Value is capitalized before toSpanned; a null description reaches the listener
                // as an empty string.
                ProductTableSpecItemCompose(
                    item.title.toSpanned(),
                    item.value.capitalize().toSpanned(),
                    item.description,
                    item.infoImage,
                    { listener?.onInfoClicked(item.description ?: "", item.title, item.value) },
                )
            }
        }
    }
}
