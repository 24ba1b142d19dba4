/*
 * Dagger module for the catalog categories screen. It binds the fragment as both the category
 * listener and the promo callback, then builds the map of adapter delegates that is handed on to
 * those listeners.
 */
package ru.renrevo.app.ui.catalog.categories

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import categories.CategoryAdapterDelegate
import categories.CategoryListener
import beamcatalog.BeamActionDelegate
import beam.PromoCallback
import app.res.StringIds
import ru.renrevo.app.ui.common.adapter.delegates.FullSpanDelegate
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class CatalogCategoriesModule {

    @Provides
    fun provideCategoryListener(fragment: CatalogCategoriesFragment): CategoryListener = fragment

    @Provides
    fun provideBeamProgressListener(fragment: CatalogCategoriesFragment): PromoCallback = fragment

    @Provides
    fun createDelegates(
        categoryListener: CategoryListener,
        beamProgressListener: PromoCallback
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val categoryDelegate = CategoryAdapterDelegate(categoryListener)
        val brandItemDelegate = BeamActionDelegate(beamProgressListener)
        val rangeDelegate = RangeViewDelegate()
        val fullSpanDelegate = FullSpanDelegate()
        // Each delegate is stored under its own StringIds key. SparseArrayCompat.put replaces any
        // earlier value with the same key, so the four keys must differ for all four delegates to
        // be kept.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(StringIds.x1, categoryDelegate)
            put(StringIds.s1, brandItemDelegate)
            put(StringIds.j1, rangeDelegate)
            put(StringIds.D1, fullSpanDelegate)
        }
    }
}
