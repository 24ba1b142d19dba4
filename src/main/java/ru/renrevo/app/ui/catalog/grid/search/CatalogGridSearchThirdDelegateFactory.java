/*
 * Supplies the CatalogGridSearchTabActions for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to provideEmptyActions. provideDelegates takes the
 * result as its ninth and last argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchThirdDelegateFactory implements Factory<CatalogGridSearchTabActions> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchThirdDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static CatalogGridSearchTabActions provideEmptyActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // A null result from the module throws NullPointerException; any other value passes
        // through.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideEmptyActions(catalogGridSearchFragment));
    }

    @Override
    public CatalogGridSearchTabActions get() {
        // The fragment is fetched and the actions rebuilt on every call.
        return provideEmptyActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
