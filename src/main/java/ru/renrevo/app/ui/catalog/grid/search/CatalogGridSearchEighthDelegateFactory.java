package ru.renrevo.app.ui.catalog.grid.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchEighthDelegateFactory implements Factory<PromotionsSearchActions> {

    /**
     * Supplies the promotions search actions, taken eighth by createDelegateManager.
     */
    public static PromotionsSearchActions providePromotionsActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.providePromotionsActions(catalogGridSearchFragment));
    }
}
