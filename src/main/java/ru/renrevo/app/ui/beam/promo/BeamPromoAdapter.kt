/*
 * Promo list adapter; all of its item handling comes from the injected delegates handed to
 * DelegateAdapter.
 */
package ru.renrevo.app.ui.beam.promo

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class BeamPromoAdapter @Inject constructor(delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>) : DelegateAdapter(delegates)
