package ru.renrevo.app.ui.history.rating

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

/**
 * The purchase rating list's adapter, on the delegates of RatingDelegateFactory.
 */
class RatingAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates)
