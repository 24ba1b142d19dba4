package ru.renrevo.app.ui.main.adapter

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem

import androidx.collection.T_2

import javax.inject.Inject

/**
 * The view types this adapter can show come only from the injected delegates.
 */
class MainDelegatesAdapter @Inject constructor(
    delegates: T_2<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
