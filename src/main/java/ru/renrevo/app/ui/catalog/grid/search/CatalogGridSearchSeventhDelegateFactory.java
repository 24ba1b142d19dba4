package ru.renrevo.app.ui.catalog.grid.search;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSeventhDelegateFactory implements Factory<ProductSelectListener> {

    /**
     * Supplies the ProductSelectListener built from the fragment; createDelegateManager takes it
     * fourth, before the DateFormatter.
     */
    public static ProductSelectListener provideExtraFavoriteActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideExtraFavoriteActions(catalogGridSearchFragment));
    }
}
