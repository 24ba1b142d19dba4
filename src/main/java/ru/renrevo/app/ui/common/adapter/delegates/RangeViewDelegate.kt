/*
 * Renders DividerItem rows: each row is set to span every column of a staggered grid, gets its
 * margins from dp values on the item converted to pixels, and takes the divider's color and height
 * from the item.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.DividerBinding
import ru.renrevo.app.core.extension.dpToPx

class RangeViewDelegate : ViewBindingDelegate<DividerItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean {
        return items[position] is DividerItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): DividerBinding = DividerBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: DividerItem,
        holder: BindingHolder
    ) {
        // Both casts use as?, so under another layout manager the full-span step is skipped; the
        // margin step needs MarginLayoutParams, which RecyclerView's own params extend.
        val holderLayoutParams = holder.containerView.layoutParams
        (holderLayoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        (holder.containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            item.marginStart.dpToPx(),
            item.marginTop.dpToPx(),
            item.marginEnd.dpToPx(),
            item.marginBottom.dpToPx()
        )
        DividerBinding.bind(holder.containerView).apply {
            divider.dividerColor = item.color
            divider.dividerHeightDps = item.heightDps
        }
    }
}
