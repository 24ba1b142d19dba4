/*
 * Base list adapter that binds each item through its view holder and forwards row clicks to an
 * optional callback. Subclasses only create view holders, because binding is final.
 */
package spay.sdk.ui

import android.view.View
import androidx.recyclerview.widget.ListAdapter

// Base Adapter
abstract class ItemClickAdapter(
    val onItemClick: ((Any) -> Unit)?,
    diffUtilCallback: ItemDiffCallback
) : ListAdapter<Any, ItemViewHolder>(diffUtilCallback) {
    private fun handleItemClick(item: Any, view: View) {
        onItemClick?.invoke(item)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item = item)
        // The listener is set again on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener {
            handleItemClick(item, it)
        }
    }

    final override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
