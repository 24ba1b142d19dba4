/*
 * Renders one saved-address row in a delegate-based list and sends taps back to a
 * MyAddressClickListener. A row is highlighted when its adapter position equals the listener's
 * selected position, or the default position while the selected one is -1. The same fallback gives
 * the old position passed to onSelectionChanged when the row is tapped. Tapping the icon instead
 * hands the row's address to onAddressClick.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.ViewBindingDelegate
import app.ui.binding.AddressItemRowBinding
import app.res.ColorIds

class MyAddressAdapterDelegate(
    private val myAddressClick: MyAddressClickListener?
) : ViewBindingDelegate<MyAddressItem>() {

    /**
     * Claims a row only when the item at that position is a MyAddressItem, so other item types in
     * the same list fall to other delegates.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is MyAddressItem

    /**
     * Inflated without attaching to the parent, since the RecyclerView attaches the row view
     * itself.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ) = AddressItemRowBinding.inflate(layoutInflater, parent, false)

    /**
     * Click listeners are set again on every bind because a recycled holder may now show a
     * different item.
     */
    override fun bind(
        item: MyAddressItem, holder: BindingHolder
    ) =
        with(AddressItemRowBinding.bind(holder.containerView)) {
            // -1 means nothing has been selected yet, so the default position is used
            val position = if (myAddressClick?.getSelectedPosition() == -1) {
                // No safe call is needed here: the comparison above is true only when the listener
                // is non-null.
                myAddressClick.getDefaultPosition()
            } else {
                // With no listener this is null, so no row is highlighted.
                myAddressClick?.getSelectedPosition()
            }
            // Example: selected position -1 and default position 2 highlight only the row at
            // adapter position 2.
            holder.containerView.isSelected = position == holder.adapterPosition
            // Uses the full address when the title is null or empty; if both are null the text is
            // cleared.
            titleText.text = item.userAddress?.title?.takeIf {
                it.isNotEmpty()
            } ?: item.userAddress?.fullAddress
            titleText.setTextColor(
                ContextCompat.getColor(
                    holder.containerView.context,
                    if (!holder.containerView.isSelected) {
                        ColorIds.colorDefault
                    } else {
                        ColorIds.colorSelected
                    }
                )
            )
            iconImage.setOnClickListener {
                myAddressClick?.onAddressClick(item.userAddress)
            }
            container.setOnClickListener {
                myAddressClick?.run {
                    // Uses the same fallback as during bind, so the listener is told which row was
                    // shown highlighted.
                    val oldPosition =
                        if (getSelectedPosition() == -1) {
                            getDefaultPosition()
                        } else {
                            getSelectedPosition()
                        }
                    // The adapter position is read at click time, not at bind time, so it reflects
                    // moves made since binding.
                    onSelectionChanged(oldPosition, holder.adapterPosition)
                }
                // Only this row's view is updated here; other rows change only when they are bound
                // again.
                holder.containerView.isSelected = !holder.containerView.isSelected
                titleText.setTextColor(
                    ContextCompat.getColor(
                        holder.containerView.context,
                        if (!holder.containerView.isSelected) {
                            ColorIds.colorDefault
                        } else {
                            ColorIds.colorSelected
                        }
                    )
                )
            }

        }
}
