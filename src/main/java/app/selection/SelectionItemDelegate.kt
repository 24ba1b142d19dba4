/*
 * Binds each SelectableItem to a radio row: the label comes from the item's toString, the checked
 * state from its flag, and a tap reports the row's adapter position to the listener. That listener
 * is the dialog fragment, whose onSelected rebuilds the adapter so only the tapped row shows as
 * checked.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.adapter.ViewBindingDelegate.BindingHolder
import app.ui.binding.RadioItemBinding

public class SelectionItemDelegate(
  private val onCLick: SelectionListener,
) : ViewBindingDelegate<SelectableItem>() {
    private fun bindChecked(binding: RadioItemBinding, item: SelectableItem) {
        binding.radioButton.isChecked = item.selected
    }

    private fun onItemClick(holder: BindingHolder, view: View) {
        onCLick.onSelected(holder.adapterPosition)
    }

    /**
     * Matches by type alone, so this delegate takes every SelectableItem in the list.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SelectableItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): RadioItemBinding =
        RadioItemBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: SelectableItem, holder: BindingHolder) {
        with(RadioItemBinding.bind(holder.itemView)) {
            with(root) {
                // Recycled holders get a fresh listener on each bind, replacing the one from their
                // previous row.
                setOnClickListener(null)
                setOnClickListener { view -> onItemClick(holder, view) }
            }

            radioButton.apply {
                text = item.item.toString()
                // The checked state is set in a posted runnable on the view's thread, so it is
                // applied after this bind call returns.
                post { bindChecked(this@with, item) }
            }
        }
    }
}
