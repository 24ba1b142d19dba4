/*
 * Dagger module for the selection dialog that exposes the fragment as its SelectionListener and
 * builds the delegate registry the SelectionAdapter is injected with.
 */
package app.selection

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.StringIds

@Module
public class DelegatesFactory {
    @Provides
    public fun asListener(fragment: SelectionDialogFragment): SelectionListener = fragment

    @Provides
    public fun createDelegates(onClick: SelectionListener): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // Row clicks go to this listener, which is the dialog fragment provided by asListener.
        val delegate: SelectionItemDelegate = SelectionItemDelegate(onClick)
        val registry = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        registry.put(StringIds.selectionItem, delegate)
        return registry
    }
}
