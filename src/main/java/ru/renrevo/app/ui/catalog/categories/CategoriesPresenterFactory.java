package ru.renrevo.app.ui.catalog.categories;

import categories.CategoryListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesPresenterFactory implements Factory<CategoryListener> {
    /**
     * The listener is obtained from the module, with this fragment as its only input.
     */
    public static CategoryListener provideCategoryListener(CatalogCategoriesModule catalogCategoriesModule, CatalogCategoriesFragment catalogCategoriesFragment) {
        return Preconditions.checkNotNullFromProvides(catalogCategoriesModule.provideCategoryListener(catalogCategoriesFragment));
    }
}
