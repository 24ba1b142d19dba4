/*
 * Supplies the Dagger bindings for the catalog grid sections list: the delegate map that
 * CatalogGridSectionsAdapter takes, and both listener interfaces. Each listener binding resolves
 * to CatalogGridSectionsFragment, so that fragment must implement CatalogGridSectionActions and
 * CatalogRecommendationListener. The section and recommendation delegates built here then send
 * their events back to it.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogGridAllRecommendationDelegateAdapter
import ru.renrevo.app.ui.catalog.grid.sections.allrecommendation.CatalogRecommendationListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import viewtypes.DelegateViewTypes

@Module
class CatalogGridSectionsModule {

    /**
     * Each injection builds a fresh map, since this provider carries no scope annotation.
     */
    @Provides
    fun createDelegates(
        catalogGridAllRecommendationActions: CatalogRecommendationListener,
        catalogGridSectionActions: CatalogGridSectionActions
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // View types are offsets from DelegateViewTypes.BASE and must stay distinct, so a new delegate
        // takes the next unused offset.
        return run {
            SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                put(DelegateViewTypes.BASE, CatalogGridSectionDelegateAdapter(catalogGridSectionActions))
                put(DelegateViewTypes.BASE + 1, CatalogGridAllRecommendationDelegateAdapter(catalogGridAllRecommendationActions))
                // RangeViewDelegate is built without a listener, so it has no callbacks wired to
                // the fragment.
                put(DelegateViewTypes.BASE + 2, RangeViewDelegate())
            }
        }
    }

    @Provides
    fun provideSectionActions(fragment: CatalogGridSectionsFragment): CatalogGridSectionActions {
        return fragment
    }


    @Provides
    fun provideAllRecommendationActions(fragment: CatalogGridSectionsFragment):  CatalogRecommendationListener {
        return fragment
    }
}
