package ru.renrevo.app.ui.catalog.grid.search;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFirstDelegateFactory implements Factory<ProductClickListener> {

    /**
     * Supplies the ProductClickListener built from the fragment; createDelegateManager takes it as
     * its second argument.
     */
    public static ProductClickListener provideBasketActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideBasketActions(catalogGridSearchFragment));
    }
}
