/*
 * Renders a block of catalog subsections as a full-width item of the catalog grid. The delegate
 * claims CatalogGridSectionsItem entries and reuses the shared Compose host binding. On each bind
 * it hands the item's list, title and expansion flag to CatalogGridSubSectionSuccessRender and
 * turns subsection clicks into category openings.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.CatalogGridSubSectionSuccessRender
import ru.renrevo.common.ui.core.AppTheme

class CatalogGridSectionsDelegateAdapter(
    private val catalogGridSearchSectionActions: CatalogGridSearchSectionActions?,
) :
    ViewBindingDelegate<CatalogGridSectionsItem>() {

    /**
     * The match depends only on the runtime type of the entry at position, which must be in
     * bounds.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is CatalogGridSectionsItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(
        item: CatalogGridSectionsItem,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // The holder spans all columns under a staggered grid, and content is set anew on each
        // bind, so a recycled view shows this item.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {
                // Only the first click argument, the subsection id, is used; a null id or null
                // actions object makes the click do nothing.
                CatalogGridSubSectionSuccessRender(
                    list = item.list,
                    title = item.title,
                    expandSubSections = item.expandSubSections,
                    onClickSubSection = { id, _ ->
                        id?.let { catalogGridSearchSectionActions?.openCategory(it) }
                    },
                )
            }
        }
    }
}
