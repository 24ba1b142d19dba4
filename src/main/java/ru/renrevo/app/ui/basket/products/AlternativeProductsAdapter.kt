package ru.renrevo.app.ui.basket.products

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.T_2
import javax.inject.Inject

/**
 * The delegate set comes from AlternativeProductsModule.provideDelegates.
 */
class AlternativeProductsAdapter @Inject constructor(
    delegates: T_2<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
