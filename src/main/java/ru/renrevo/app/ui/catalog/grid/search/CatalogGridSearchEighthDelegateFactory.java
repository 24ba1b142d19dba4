/*
 * Supplies the PromotionsSearchActions for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to
 * CatalogGridSearchAdapters.providePromotionsActions. provideDelegates takes the result as its
 * eighth argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchEighthDelegateFactory implements Factory<PromotionsSearchActions> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchEighthDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static PromotionsSearchActions providePromotionsActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // A null result from the module throws NullPointerException; any other value is returned
        // unchanged.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.providePromotionsActions(catalogGridSearchFragment));
    }

    @Override
    public PromotionsSearchActions get() {
        // The fragment is fetched and the actions rebuilt on every call.
        return providePromotionsActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
