package ru.renrevo.app.ui.history.rating.beam

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.T_2
import javax.inject.Inject

/**
 * Thin wrapper: row handling comes entirely from the delegates that BeamRatingModule provides.
 */
class BeamRatingAdapter @Inject constructor(
    delegates: T_2<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
