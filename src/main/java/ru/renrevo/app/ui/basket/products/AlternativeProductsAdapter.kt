/*
 * Injectable adapter that passes the delegate map it is given, keyed by view type, straight to
 * DelegateAdapter.
 */
package ru.renrevo.app.ui.basket.products

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class AlternativeProductsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
