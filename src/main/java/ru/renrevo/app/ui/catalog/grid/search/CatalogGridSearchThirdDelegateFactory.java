package ru.renrevo.app.ui.catalog.grid.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchThirdDelegateFactory implements Factory<CatalogGridSearchTabActions> {

    /**
     * Supplies the tab actions, which createDelegateManager takes as its ninth and last argument.
     */
    public static CatalogGridSearchTabActions provideEmptyActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideEmptyActions(catalogGridSearchFragment));
    }
}
