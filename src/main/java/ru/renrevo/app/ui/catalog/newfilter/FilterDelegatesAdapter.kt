/*
 * Injectable adapter that passes rows to the delegates in the injected int-keyed sparse array and
 * adds nothing to DelegateAdapter.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class FilterDelegatesAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
