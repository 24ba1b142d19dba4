/*
 * Injectable list adapter for promotion details. It adds no behaviour of its own, so all rendering
 * rests on the supplied delegates.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class PromotionDetailsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
