/*
 * Holds delegates keyed by view type and routes adapter calls to them. The key of the delegate
 * that accepts a position is returned as the view type. That key is later used to look the same
 * delegate up again for creating and binding holders.
 */
package app.adapter

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class DelegateManager<T> {
    private val delegates = SparseArrayCompat<AdapterDelegate<T>>()

    fun setDelegates(newDelegates: SparseArrayCompat<AdapterDelegate<T>>) {
        // Merges into the existing map. A repeated key replaces the earlier delegate, and nothing
        // is removed.
        delegates.putAll(newDelegates)
    }

    fun getItemViewType(items: List<*>, position: Int): Int {
        // Keys are kept sorted, so when several delegates accept a position, the one with the
        // lowest key wins.
        for (i in 0 until delegates.size()) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i)
            }
        }

        throw NullPointerException("Can not get viewType for position $position viewType ${items[position]}")
    }

    fun onBindViewHolder(items: List<T>, viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(items, position)
        delegates.get(viewType)?.onBindViewHolder(items[position], viewHolder) ?: throw NullPointerException("can not find reviewsAdapter for position $position")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates.get(viewType)?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException("can not find reviewsAdapter for viewType $viewType")
    }
}
