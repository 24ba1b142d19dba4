/*
 * Wires the catalog search screen into Dagger: the one CatalogSearchFragment is bound as the
 * product, history and category listener. Those listeners are passed to the adapters that
 * createDelegates registers in a single layout-keyed map, so taps on any rendered search row call
 * back into that fragment.
 */
package ru.renrevo.app.ui.catalog.search

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import app.res.LayoutIds
import search.FilterEventListener
import search.ui.SearchCategoryAdapter
import search.ui.SearchCategoryListener
import search.ui.SearchHistoryAdapter
import search.ui.SearchHistoryListener
import search.ui.SearchProductAdapter
import search.ui.SearchProductListener

@Module
class SearchModule {

    @Provides
    fun provideProductListener(fragment: CatalogSearchFragment): SearchProductListener = fragment

    @Provides
    fun provideHistoryListener(fragment: CatalogSearchFragment): SearchHistoryListener = fragment

    @Provides
    fun provideCategoryListener(fragment: CatalogSearchFragment): SearchCategoryListener = fragment

    /**
     * No scope annotation is shown, so each request builds new adapter instances.
     * SparseArrayCompat.put replaces any earlier entry with the same key, so all four layout ids
     * must differ or a delegate is silently dropped.
     */
    @Provides
    fun createDelegates(
        searchProductListener: SearchProductListener,
        searchCategoryListener: SearchCategoryListener,
        searchHistoryListener: SearchHistoryListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val historyAdapter = SearchHistoryAdapter(searchHistoryListener)
        val productAdapter = SearchProductAdapter(searchProductListener)
        val categoryAdapter = SearchCategoryAdapter(searchCategoryListener)
        val filterEventListener = FilterEventListener()
        // Delegates are keyed by the layout of the item they render
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(LayoutIds.itemSearchHistory, historyAdapter)
            put(LayoutIds.itemSearchCategory, categoryAdapter)
            put(LayoutIds.itemSearchProduct, productAdapter)
            put(LayoutIds.itemSearchFilter, filterEventListener)
        }
    }
}
