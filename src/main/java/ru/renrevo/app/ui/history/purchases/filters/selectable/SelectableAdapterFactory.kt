package ru.renrevo.app.ui.history.purchases.filters.selectable

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.core.model.filter.HistoryFilterShop

class SelectableAdapterFactory {
    /**
     * Wires the fragment's callbacks in, so item checks reach that fragment instance.
     */
    fun createDelegates(fragment: SelectableFilterFragment) = SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
        val shopItemDelegate = ClassItemDelegate(fragment.shopDelegate, HistoryFilterShop::class)
        val textItemDelegate = ClassItemDelegate(fragment.textDelegate, String::class)
        put(StringIds.selectableItem, shopItemDelegate)
        // Registered under the key next to the shop delegate, so the two delegates use separate
        // keys.
        put(StringIds.selectableItem + 1, textItemDelegate)
    }
}
