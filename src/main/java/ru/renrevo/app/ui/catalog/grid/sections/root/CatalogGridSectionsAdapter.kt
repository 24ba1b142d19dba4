/*
 * Is a DelegateAdapter whose map from view type to delegate arrives by constructor injection, so
 * the item kinds it can show are set by whatever provides that SparseArrayCompat.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import javax.inject.Inject

class CatalogGridSectionsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
