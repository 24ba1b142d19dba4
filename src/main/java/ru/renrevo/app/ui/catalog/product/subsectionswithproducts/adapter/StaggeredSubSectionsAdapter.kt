/*
 * Adapter for a staggered grid that passes binding on to its injected delegates. Before that, it
 * marks rows whose root view has the sub-sections container id as full span.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import resources.R
import javax.inject.Inject

class StaggeredSubSectionsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Items with this root view span all columns of the staggered grid.
        if (viewHolder.itemView.id == R.id.subSectionsContainer) {
            (viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                true
        }
        super.onBindViewHolder(viewHolder, position)
    }
}
