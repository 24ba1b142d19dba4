/*
 * DelegateAdapter whose map of view-type delegates is supplied by the injector instead of built in
 * place.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

class ProductDetailsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
