/*
 * Binds the remains button row. The label shows the item's shopsCountText, and a tap on the inner
 * layout sends the item's id, units and average weight to RemainsListener. With a null listener
 * the row still displays, but taps do nothing.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IconTextRowBinding

class RemainsProductButtonDelegate(
    private val listener: RemainsListener?
) : ViewBindingDelegate<RemainsProductButtonItem>() {
    override fun isForViewType(items: List<*>, position: Int) = items[position] is RemainsProductButtonItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): IconTextRowBinding {
        return IconTextRowBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * The click listener is replaced on every bind, so a recycled row reports the item it
     * currently shows.
     */
    override fun bind(item: RemainsProductButtonItem, holder: ViewBindingDelegate.BindingHolder) {
        with(IconTextRowBinding.bind(holder.containerView)) {
            titleText.text = item.shopsCountText
            innerLayout.setOnClickListener { onRemainsClicked(item, it) }
        }
    }

    private fun onRemainsClicked(item: RemainsProductButtonItem, view: View) {
        listener?.onRemainsClick(item.id, item.units, item.avgWeight)
    }
}
