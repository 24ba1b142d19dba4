/*
 * Supplies the ProductSelectListener for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to
 * CatalogGridSearchAdapters.provideExtraFavoriteActions. provideDelegates takes the result as its
 * fourth argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSeventhDelegateFactory implements Factory<ProductSelectListener> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchSeventhDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static ProductSelectListener provideExtraFavoriteActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null;
        // otherwise it returns the listener unchanged.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideExtraFavoriteActions(catalogGridSearchFragment));
    }

    @Override
    public ProductSelectListener get() {
        // The fragment is fetched and the listener rebuilt on each call.
        return provideExtraFavoriteActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
