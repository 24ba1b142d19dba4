/*
 * Supplies the ProductPositionListener for the grid search list. get() passes the
 * CatalogGridSearchFragment from its provider to CatalogGridSearchAdapters.provideBeamActions.
 * provideDelegates takes the result as its third argument.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSecondDelegateFactory implements Factory<ProductPositionListener> {
    private final CatalogGridSearchAdapters catalogGridSearchAdapters;
    private final Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider;

    public CatalogGridSearchSecondDelegateFactory(CatalogGridSearchAdapters catalogGridSearchAdapters, Provider<CatalogGridSearchFragment> catalogGridSearchFragmentProvider) {
        this.catalogGridSearchAdapters = catalogGridSearchAdapters;
        this.catalogGridSearchFragmentProvider = catalogGridSearchFragmentProvider;
    }


    public static ProductPositionListener provideBeamActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null;
        // otherwise it returns the listener unchanged.
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideBeamActions(catalogGridSearchFragment));
    }

    @Override
    public ProductPositionListener get() {
        // The fragment is fetched and the listener rebuilt on each call.
        return provideBeamActions(catalogGridSearchAdapters, catalogGridSearchFragmentProvider.get());
    }
}
