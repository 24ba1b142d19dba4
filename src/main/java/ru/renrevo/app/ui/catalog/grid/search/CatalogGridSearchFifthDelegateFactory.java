/*
 * Supplies the CatalogGridSearchSectionActions for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to provideSectionActions. provideDelegates takes the
 * result as its seventh argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFifthDelegateFactory implements Factory<CatalogGridSearchSectionActions> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchFifthDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static CatalogGridSearchSectionActions provideSectionActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // A null result from the module throws NullPointerException; any other value passes
        // through.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideSectionActions(catalogGridSearchFragment));
    }

    @Override
    public CatalogGridSearchSectionActions get() {
        // The fragment is fetched and the actions rebuilt on every call.
        return provideSectionActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
