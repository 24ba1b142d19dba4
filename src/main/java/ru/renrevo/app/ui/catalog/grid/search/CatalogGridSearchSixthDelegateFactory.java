package ru.renrevo.app.ui.catalog.grid.search;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchSixthDelegateFactory implements Factory<PromotionItemListener> {

    /**
     * Supplies the PromotionItemListener built from the fragment; createDelegateManager takes it
     * as its first argument.
     */
    public static PromotionItemListener provideCommonActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideCommonActions(catalogGridSearchFragment));
    }
}
