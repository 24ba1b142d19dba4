package ru.renrevo.app.ui.catalog.grid.search;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSecondDelegateFactory implements Factory<ProductPositionListener> {

    /**
     * Supplies the ProductPositionListener built from the fragment; createDelegateManager takes it
     * as its third argument.
     */
    public static ProductPositionListener provideBeamActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideBeamActions(catalogGridSearchFragment));
    }
}
