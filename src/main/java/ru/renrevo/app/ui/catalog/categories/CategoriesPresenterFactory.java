/*
 * Supplies the CategoryListener for the categories screen. get() takes a CatalogCategoriesFragment
 * from its provider and asks the module to derive the listener from it. The output type matches
 * the listener that CategoriesListFactory takes.
 */
package ru.renrevo.app.ui.catalog.categories;

import javax.inject.Provider;
import categories.CategoryListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesPresenterFactory implements Factory<CategoryListener> {
    private final CatalogCategoriesModule catalogCategoriesModule;
    private final Provider<CatalogCategoriesFragment> catalogCategoriesFragmentProvider;

    public CategoriesPresenterFactory(CatalogCategoriesModule catalogCategoriesModule, Provider<CatalogCategoriesFragment> catalogCategoriesFragmentProvider) {
        this.catalogCategoriesModule = catalogCategoriesModule;
        this.catalogCategoriesFragmentProvider = catalogCategoriesFragmentProvider;
    }

    public static CategoryListener provideCategoryListener(CatalogCategoriesModule catalogCategoriesModule, CatalogCategoriesFragment catalogCategoriesFragment) {
        // A null from provideCategoryListener throws NullPointerException here; any other value
        // passes through unchanged.
        return Preconditions.checkNotNullFromProvides(catalogCategoriesModule.provideCategoryListener(catalogCategoriesFragment));
    }

    @Override
    public CategoryListener get() {
        // The fragment is fetched anew on every call.
        return provideCategoryListener(catalogCategoriesModule, catalogCategoriesFragmentProvider.get());
    }
}
