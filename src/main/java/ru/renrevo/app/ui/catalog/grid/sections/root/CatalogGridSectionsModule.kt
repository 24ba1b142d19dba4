package ru.renrevo.app.ui.catalog.grid.sections.root

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogGridAllRecommendationDelegateAdapter
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogRecommendationListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import viewtypes.DelegateViewTypes

class CatalogGridSectionsModule {

    fun createDelegates(
        catalogGridAllRecommendationActions: CatalogRecommendationListener,
        catalogGridSectionActions: CatalogGridSectionActions
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // View types are offsets from BASE_VIEW_TYPE and must stay distinct, so a new delegate
        // takes the next unused offset.
        return with(DelegateViewTypes) {
            SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                k(BASE_VIEW_TYPE, CatalogGridSectionDelegateAdapter(catalogGridSectionActions))
                k(BASE_VIEW_TYPE + 1, CatalogGridAllRecommendationDelegateAdapter(catalogGridAllRecommendationActions))
                k(BASE_VIEW_TYPE + 2, RangeViewDelegate())
            }
        }
    }

    /**
     * The fragment implements both listener interfaces; each provider returns the same fragment
     * under a different type.
     */
    fun provideSectionActions(fragment: CatalogGridSectionsFragment): CatalogGridSectionActions {
        return fragment
    }


    fun provideAllRecommendationActions(fragment: CatalogGridSectionsFragment):  CatalogRecommendationListener {
        return fragment
    }
}
