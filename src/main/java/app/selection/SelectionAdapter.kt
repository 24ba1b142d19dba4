/*
 * Holds the raw values and one selected index, and on every change rebuilds the whole
 * SelectableItem list before handing it to the base delegate adapter, so exactly the row at the
 * selected index is flagged.
 */
package app.selection

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import java.io.Serializable
import javax.inject.Inject

public class SelectionAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates) {

    private var items: List<Serializable> = emptyList()

    /**
     * Not range-checked here; selectedItem throws IndexOutOfBoundsException when this is outside
     * items, for example on an empty list with the default 0.
     */
    private var selectedPosition: Int = 0

    public val selectedItem: Serializable
        get() = items[selectedPosition]

    private fun rebuildItems() {
        val res: MutableList<DiffItem> = mutableListOf()
        for ((i, item) in items.withIndex()) {
            res.add(
                SelectableItem(
                    item = item,
                    selected = i == selectedPosition,
                )
            )
        }

        super.setItems(res)
    }

    @JvmName("setSelectionItems")
    public fun setItems(items: List<Serializable>) {
        this.items = items
        rebuildItems()
    }

    /**
     * Rebuilds every row against the current items, so the previously flagged row is cleared and
     * the new one set.
     */
    public fun setSelectedPosition(position: Int) {
        selectedPosition = position
        rebuildItems()
    }
}
