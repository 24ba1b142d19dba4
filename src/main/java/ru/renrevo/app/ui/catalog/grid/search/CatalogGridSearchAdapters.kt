/*
 * Dagger module that builds the search list's delegate map and binds the search fragment to every
 * listener the delegates need. Dagger resolves each listener through the small providers below,
 * and all of them return the same CatalogGridSearchFragment instance. It then passes those
 * listeners, together with a DateFormatter supplied elsewhere in the graph, into provideDelegates.
 * provideDelegates builds the five delegates and registers each under an integer view type. As a
 * result, every click from any row lands in that one fragment.
 */
package ru.renrevo.app.ui.catalog.grid.search

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import res.ViewTypeIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import viewtypes.DelegateViewTypes

@Module
class CatalogGridSearchAdapters {

    /**
     * Builds one delegate per row kind, giving each only the listeners it calls. The product
     * delegate gets five collaborators, while history, sections, empty results and promotions get
     * one each.
     */
    @Provides
    fun provideDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        beamActions: ProductPositionListener,
        extraFavoriteAction: ProductSelectListener,
        formattingService: DateFormatter,
        catalogGridSearchHistoryActions: SearchQueryListener,
        catalogGridSearchSectionActions: CatalogGridSearchSectionActions,
        promotionsSearchActions: PromotionsSearchActions,
        catalogGridEmptyActions: CatalogGridSearchTabActions,
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val productAdapter = CatalogProductDelegateAdapter(
            basketActions = basketActions,
            formattingService = formattingService,
            commonActions = commonActions,
            beamActions = beamActions,
            extraFavoriteAction = extraFavoriteAction
        )
        val historyAdapter = CatalogGridSearchHistoryDelegateAdapter(catalogGridSearchHistoryActions)
        val sectionsAdapter = CatalogGridSectionsDelegateAdapter(catalogGridSearchSectionActions)
        val promotionsAdapter = PromotionsSearchDelegateAdapter(promotionsSearchActions)
        val emptyResultsAdapter = CatalogGridEmptyResultsDelegateAdapter(catalogGridEmptyActions)
        // SparseArrayCompat.put replaces an existing entry with the same key, so all five keys
        // must differ. If ViewTypeIds.catalogProduct equalled one of the base keys, the delegate
        // put earlier under that key would be silently dropped.
        val delegates = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        delegates.put(ViewTypeIds.catalogProduct, productAdapter)
        // The remaining view types are consecutive keys after the shared base
        delegates.put(DelegateViewTypes.base, historyAdapter)
        // For example, with a base of 100 the keys are 100 for history, 101 for sections, 102 for
        // empty results and 103 for promotions. Adding a delegate means taking the next offset.
        delegates.put(DelegateViewTypes.base + 1, sectionsAdapter)
        delegates.put(DelegateViewTypes.base + 2, emptyResultsAdapter)
        delegates.put(DelegateViewTypes.base + 3, promotionsAdapter)
        return delegates
    }

    /**
     * This provider and the seven like it hand out the fragment itself. The fragment must
     * therefore implement each returned interface, which the compiler checks.
     */
    @Provides
    fun provideBasketActions(fragment: CatalogGridSearchFragment): ProductClickListener {
        return fragment
    }

    @Provides
    fun provideBeamActions(fragment: CatalogGridSearchFragment): ProductPositionListener {
        return fragment
    }

    @Provides
    fun provideEmptyActions(fragment: CatalogGridSearchFragment): CatalogGridSearchTabActions {
        return fragment
    }

    @Provides
    fun provideHistoryActions(fragment: CatalogGridSearchFragment): SearchQueryListener {
        return fragment
    }

    @Provides
    fun provideSectionActions(fragment: CatalogGridSearchFragment): CatalogGridSearchSectionActions {
        return fragment
    }

    @Provides
    fun provideCommonActions(fragment: CatalogGridSearchFragment): PromotionItemListener {
        return fragment
    }

    @Provides
    fun provideExtraFavoriteActions(fragment: CatalogGridSearchFragment): ProductSelectListener {
        return fragment
    }

    @Provides
    fun providePromotionsActions(fragment: CatalogGridSearchFragment): PromotionsSearchActions {
        return fragment
    }

}
