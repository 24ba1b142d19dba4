/*
 * A RecyclerView adapter over a list of DiffItem rows that hands view-type lookup, holder creation
 * and binding to a DelegateManager. Each list change works the same way. The new list is built and
 * diffed against the current one with DiffCallback. The contents are then swapped, and the
 * computed changes are dispatched so RecyclerView updates only the rows that moved or changed.
 */
package app.adapter

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class DelegateAdapter(delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The single delegate is registered under its own hashCode, which becomes its view type.
     */
    constructor(delegate: AdapterDelegate<DiffItem>) : this(
            SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                put(delegate.hashCode(), delegate)
            }
    )

    private val items = ArrayList<DiffItem>()
    private val delegateManager = DelegateManager<DiffItem>().apply {
        setDelegates(delegates)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // NO_POSITION is passed back unchanged, without asking any delegate.
        return if (position == RecyclerView.NO_POSITION) {
            RecyclerView.NO_POSITION
        } else {
            delegateManager.getItemViewType(items, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(items, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegateManager.onCreateViewHolder(parent, viewType)

    fun getItems(): List<DiffItem> = ArrayList<DiffItem>().apply { addAll(items) }

    fun setItems(newItems: List<DiffItem>) {
        // The diff must be computed before items is cleared, because DiffCallback reads this live
        // list as the old side.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun clear() {
        setItems(emptyList())
    }

    fun add2(item: DiffItem) {
        val newItems = items.toMutableList<DiffItem>().apply { add(item) }
        val diffResult = DiffUtil.calculateDiff(DiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }
}
