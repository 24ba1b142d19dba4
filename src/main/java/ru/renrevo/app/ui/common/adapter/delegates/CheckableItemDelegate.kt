/*
 * Binds CheckViewItem rows to a checkbox layout and toggles them on click. The new state is
 * written into the item itself before the optional listener is told about it.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.CheckableItemBinding

class CheckableItemDelegate<T>(
    private val itemCheckListener: CheckedItemListener<T>?
) : ViewBindingDelegate<CheckViewItem<T>>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // Matches any CheckViewItem, whatever its payload type.
        return items[position] is CheckViewItem<*>
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CheckableItemBinding {
        return CheckableItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: CheckViewItem<T>, holder: ViewBindingDelegate.BindingHolder) {
        val binding = CheckableItemBinding.bind(holder.containerView)
        // The safe cast yields null outside a staggered grid, so full span is set only there.
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true

        binding.titleView.text = item.title
        binding.checkBox.isChecked = item.isChecked
        // A disabled row has its container disabled and its title and checkbox dimmed to half
        // opacity.
        holder.containerView.isEnabled = !item.disabled
        binding.titleView.alpha = if (item.disabled) 0.5f else 1f
        binding.checkBox.alpha = if (item.disabled) 0.5f else 1f


        binding.root.setOnClickListener {
            // Toggle after the click has been dispatched
            binding.checkBox.post {
                // Both the view and the model are flipped from item.isChecked, not from the
                // checkbox. If isChecked is false, the box becomes checked, isChecked becomes
                // true, and the listener receives (payload, true).
                binding.checkBox.isChecked = !item.isChecked
                item.isChecked = !item.isChecked
                // The listener runs after the item is updated, so it sees the new state.
                itemCheckListener?.onItemChecked(item.item, item.isChecked)
            }
        }
    }
}
