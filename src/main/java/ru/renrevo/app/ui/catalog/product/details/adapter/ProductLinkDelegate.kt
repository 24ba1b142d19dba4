/*
 * Shows a ProductLongTextItem as full-width text inside a tappable frame. The delegate claims
 * positions of that type and inflates a FrameTextBinding. On bind, it spans all staggered-grid
 * columns, sets the text through toSpanned, and routes taps on the frame to the listener with the
 * bound item.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.FrameTextBinding
import ru.renrevo.common.extensions.toSpanned

class ProductLinkDelegate(private val listener: ProductItemClickListener?) :
    ViewBindingDelegate<ProductLongTextItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductLongTextItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): FrameTextBinding =
        FrameTextBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ProductLongTextItem, holder: ViewBindingDelegate.BindingHolder) =
        with(FrameTextBinding.bind(holder.containerView)) {
            (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true
            text.text = item.text.toSpanned()
            // The click listener is replaced on every bind, so a recycled row reports its current
            // item. With a null listener, taps are ignored.
            frame.setOnClickListener {
                listener?.onItemClick(item)
            }

        }
}
