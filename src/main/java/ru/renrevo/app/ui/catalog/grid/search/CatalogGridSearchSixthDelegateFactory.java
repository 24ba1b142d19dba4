/*
 * Supplies the PromotionItemListener for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to CatalogGridSearchAdapters.provideCommonActions.
 * provideDelegates takes the result as its first argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSixthDelegateFactory implements Factory<PromotionItemListener> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchSixthDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static PromotionItemListener provideCommonActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null;
        // otherwise it returns the listener unchanged.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideCommonActions(catalogGridSearchFragment));
    }

    @Override
    public PromotionItemListener get() {
        // The fragment is fetched and the listener rebuilt on each call.
        return provideCommonActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
