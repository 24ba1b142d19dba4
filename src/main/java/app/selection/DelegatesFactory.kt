package app.selection

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.StringIds

public class DelegatesFactory {
    /**
     * Lets the dialog itself receive row clicks from the delegate.
     */
    public fun asListener(fragment: SelectionDialogFragment): SelectionListener = fragment

    public fun createDelegates(onClick: SelectionListener): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val delegate: SelectionItemDelegate = SelectionItemDelegate(onClick)
        val registry = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // The delegate is keyed by its view-type id in the registry.
        registry.put(StringIds.selectionItem, delegate)
        return registry
    }
}
