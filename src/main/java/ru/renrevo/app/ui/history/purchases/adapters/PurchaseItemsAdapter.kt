/*
 * Delegate-based list adapter whose per-view-type delegates, keyed in a SparseArrayCompat, are
 * supplied by injection.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

class PurchaseItemsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates)
