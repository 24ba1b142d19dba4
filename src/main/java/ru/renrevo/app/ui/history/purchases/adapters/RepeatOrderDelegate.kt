/*
 * Shows a RepeatOrderViewItem as a DividerRowBinding row titled with the repeat-order string. It
 * enables or disables the row from the item's flag and forwards taps, with the order id, to an
 * optional RepeatOrderClickListener.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.DividerRowBinding
import res.R

class RepeatOrderDelegate(
    private val onClick: RepeatOrderClickListener?,
) : ViewBindingDelegate<RepeatOrderViewItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean {
        return items[position] is RepeatOrderViewItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): DividerRowBinding {
        return DividerRowBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: RepeatOrderViewItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = DividerRowBinding.bind(holder.containerView)
        binding.titleText.setText(R.string.repeatOrder)

        binding.touchArea.isEnabled = item.isEnabled
        binding.titleText.isEnabled = item.isEnabled

        // The listener is attached even when the row is disabled, and a disabled View does not
        // fire clicks. A null onClick makes taps do nothing.
        binding.touchArea.setOnClickListener {
            onClick?.onRepeatOrder(item.orderId)
        }
    }
}
