/*
 * Assembles the delegate map for the grid search list. It hands nine dependencies, eight callback
 * or action objects and a DateFormatter, to CatalogGridSearchAdapters.provideDelegates. Each of
 * the eight callback types matches the output of one numbered CatalogGridSearch delegate factory,
 * which derives it from a CatalogGridSearchFragment. get() resolves every provider and calls the
 * static provideDelegateManager; nothing is cached between calls.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import androidx.collection.SparseArrayCompat;
import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<PromotionItemListener> promotionItemListenerProvider;
    private final Provider<ProductClickListener> productClickListenerProvider;
    private final Provider<ProductPositionListener> productPositionListenerProvider;
    private final Provider<ProductSelectListener> productSelectListenerProvider;
    /**
     * This provider is not one of the fragment-based callbacks. provideDelegates receives it
     * fifth, between the ProductSelectListener and the SearchQueryListener.
     */
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<SearchQueryListener> searchQueryListenerProvider;
    private final Provider<CatalogGridSearchSectionActions> catalogGridSearchSectionActionsProvider;
    private final Provider<PromotionsSearchActions> promotionsSearchActionsProvider;
    private final Provider<CatalogGridSearchTabActions> catalogGridSearchTabActionsProvider;

    /**
     * Only stores the module and the providers; no provider is called until get().
     */
    public CatalogGridSearchDelegatesFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<PromotionItemListener> promotionItemListenerProvider, Provider<ProductClickListener> productClickListenerProvider, Provider<ProductPositionListener> productPositionListenerProvider, Provider<ProductSelectListener> productSelectListenerProvider, Provider<DateFormatter> dateFormatterProvider, Provider<SearchQueryListener> searchQueryListenerProvider, Provider<CatalogGridSearchSectionActions> catalogGridSearchSectionActionsProvider, Provider<PromotionsSearchActions> promotionsSearchActionsProvider, Provider<CatalogGridSearchTabActions> catalogGridSearchTabActionsProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.promotionItemListenerProvider = promotionItemListenerProvider;
        this.productClickListenerProvider = productClickListenerProvider;
        this.productPositionListenerProvider = productPositionListenerProvider;
        this.productSelectListenerProvider = productSelectListenerProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.searchQueryListenerProvider = searchQueryListenerProvider;
        this.catalogGridSearchSectionActionsProvider = catalogGridSearchSectionActionsProvider;
        this.promotionsSearchActionsProvider = promotionsSearchActionsProvider;
        this.catalogGridSearchTabActionsProvider = catalogGridSearchTabActionsProvider;
    }


    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegateManager(CatalogGridSearchAdapters catalogGridSearchAdapters, PromotionItemListener promotionItemListener, ProductClickListener productClickListener, ProductPositionListener productPositionListener, ProductSelectListener productSelectListener, DateFormatter dateFormatter, SearchQueryListener searchQueryListener, CatalogGridSearchSectionActions catalogGridSearchSectionActions, PromotionsSearchActions promotionsSearchActions, CatalogGridSearchTabActions catalogGridSearchTabActions) {
        // Argument positions and the factories whose types match them: Sixth gives the
        // PromotionItemListener (first), First the ProductClickListener (second), Second the
        // ProductPositionListener (third), Seventh the ProductSelectListener (fourth), Fourth the
        // SearchQueryListener (sixth), Fifth the section actions (seventh), Eighth the promotions
        // actions (eighth) and Third the tab actions (ninth). The DateFormatter sits fifth. A null
        // map throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideDelegates(promotionItemListener, productClickListener, productPositionListener, productSelectListener, dateFormatter, searchQueryListener, catalogGridSearchSectionActions, promotionsSearchActions, catalogGridSearchTabActions));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // Java evaluates the arguments left to right, so the providers are called in field order,
        // once each per get().
        return provideDelegateManager(catalogGridSearchAdapters, promotionItemListenerProvider.get(), productClickListenerProvider.get(), productPositionListenerProvider.get(), productSelectListenerProvider.get(), dateFormatterProvider.get(), searchQueryListenerProvider.get(), catalogGridSearchSectionActionsProvider.get(), promotionsSearchActionsProvider.get(), catalogGridSearchTabActionsProvider.get());
    }
}
