/*
 * Supplies the SearchQueryListener for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to provideHistoryActions. provideDelegates takes the
 * result as its sixth argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFourthDelegateFactory implements Factory<SearchQueryListener> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchFourthDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static SearchQueryListener provideHistoryActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // A null listener from the module throws NullPointerException; any other value is returned
        // unchanged.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideHistoryActions(catalogGridSearchFragment));
    }

    @Override
    public SearchQueryListener get() {
        // The fragment is fetched and the listener rebuilt on each call.
        return provideHistoryActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
