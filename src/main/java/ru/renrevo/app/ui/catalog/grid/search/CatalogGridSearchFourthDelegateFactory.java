package ru.renrevo.app.ui.catalog.grid.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFourthDelegateFactory implements Factory<SearchQueryListener> {

    /**
     * Supplies the SearchQueryListener, taken sixth by createDelegateManager, right after the
     * DateFormatter.
     */
    public static SearchQueryListener provideHistoryActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideHistoryActions(catalogGridSearchFragment));
    }
}
