package ru.renrevo.app.ui.catalog.grid.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogGridSearchFifthDelegateFactory implements Factory<CatalogGridSearchSectionActions> {

    /**
     * Supplies the section actions built from the fragment, taken seventh by
     * createDelegateManager.
     */
    public static CatalogGridSearchSectionActions provideSectionActions(CatalogGridSearchAdapters catalogGridSearchAdapters, CatalogGridSearchFragment catalogGridSearchFragment) {
        return Preconditions.checkNotNullFromProvides(catalogGridSearchAdapters.provideSectionActions(catalogGridSearchFragment));
    }
}
