/*
 * Exposes a DelegateAdapter whose injected delegate map decides how each DiffItem row is rendered.
 */
package ru.renrevo.app.ui.beam.draft.add

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

class BeamAddProductAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates)
