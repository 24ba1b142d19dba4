/*
 * Supplies the ProductClickListener for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to CatalogGridSearchAdapters.provideBasketActions.
 * provideDelegates takes the result as its second argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFirstDelegateFactory implements Factory<ProductClickListener> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchFirstDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static ProductClickListener provideBasketActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null;
        // otherwise it returns the listener as is.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideBasketActions(catalogGridSearchFragment));
    }

    @Override
    public ProductClickListener get() {
        // The fragment is fetched and the listener rebuilt on each call.
        return provideBasketActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
