/*
 * Dagger module that builds the selection list's adapter: it pairs the fragment's two checked-item
 * callbacks with the item classes they handle, stores them under two adjacent keys, and wraps that
 * map in a DelegateAdapter.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.adapter.DelegateAdapter
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.core.model.filter.HistoryFilterShop

@Module
class SelectableAdapterFactory {
    @Provides
    fun createDelegates(fragment: SelectableFilterFragment) = SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
        val shopItemDelegate = ClassItemDelegate(fragment.shopDelegate, HistoryFilterShop::class)
        val textItemDelegate = ClassItemDelegate(fragment.textDelegate, String::class)
        // The shop delegate takes the base key and the text delegate the next one, so the two
        // entries must keep distinct keys or one would replace the other.
        put(StringIds.selectableItem, shopItemDelegate)
        put(StringIds.selectableItem + 1, textItemDelegate)
    }

    /** The fragment's list adapter over these delegates. */
    @Provides
    fun provideAdapter(delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>): DelegateAdapter = DelegateAdapter(delegates)
}
