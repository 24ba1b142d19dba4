/*
 * Wraps the injected map of adapter delegates, keyed by view-type constants, in a DelegateAdapter
 * for the beam rating list.
 */
package ru.renrevo.app.ui.history.rating.beam

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class BeamRatingAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
