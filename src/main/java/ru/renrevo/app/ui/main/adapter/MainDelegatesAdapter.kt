/*
 * Adapter for the main screen whose behaviour comes only from the delegate table Dagger injects,
 * which MainCarouselModule fills with the carousel delegate.
 */
package ru.renrevo.app.ui.main.adapter

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem

import androidx.collection.SparseArrayCompat

import javax.inject.Inject

class MainDelegatesAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
