/*
 * Compares two DiffItem lists for DiffUtil. Rows match when their uniqueTag values are equal, and
 * a matched row counts as unchanged only when the two items are equal.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(private val newItems: List<DiffItem>, private val oldItems: List<DiffItem>) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]
    override fun getNewListSize() = newItems.size
    override fun getOldListSize() = oldItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition].uniqueTag() == newItems[newItemPosition].uniqueTag()
}
