/*
 * Binds SelectableTitleViewItem rows to a layout with a title, caption, icon and divider. On click
 * it forwards the wrapped payload to an optional listener. Disabled rows are dimmed and their root
 * is disabled, and the caption and divider appear only when the item asks for them.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividerRowBinding3 as SelectableRowBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show

open class SelectableItemDelegate<T>(
    private val itemSelectListener: ItemClickListener<T>?
) : ViewBindingDelegate<SelectableTitleViewItem<T>>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SelectableTitleViewItem<*>
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectableRowBinding {
        return SelectableRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(
        item: SelectableTitleViewItem<T>,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        val binding = SelectableRowBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        binding.title.text = item.title
        // The TextView textSize setter takes sp, so a textSize of 16 gives 16sp.
        binding.title.textSize = item.textSize.toFloat()
        // Setting isVisible to false means GONE, so a hidden icon gives up its space.
        binding.image.isVisible = item.isIconNextVisible
        binding.root.isEnabled = !item.isDisabled
        binding.title.alpha = if (item.isDisabled) 0.5f else 1f
        // Only the title and caption are dimmed; the icon and divider keep full opacity.
        binding.caption.alpha = if (item.isDisabled) 0.5f else 1f

        // A null, empty or whitespace-only subtitle hides the caption, and the caption text is set
        // only when it is shown.
        if (item.subTitle.isNullOrBlank()) {
            binding.caption.hide()
        } else {
            binding.caption.show()
            binding.caption.text = item.subTitle
        }
        binding.divider.visibility = if (item.isShowDivider) View.VISIBLE else View.GONE

        binding.root.setOnClickListener {
            // Sends item.item rather than the row item, and no selection state is changed here.
            itemSelectListener?.onItemClicked(item.item)
        }
    }
}
