/*
 * Supplies the PromoCallback for the categories screen. get() takes a CatalogCategoriesFragment
 * from its provider and passes it to the module's provideBeamProgressListener. The output type
 * matches the PromoCallback that CategoriesListFactory takes.
 */
package ru.renrevo.app.ui.catalog.categories;

import javax.inject.Provider;
import beam.PromoCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesRouterFactory implements Factory<PromoCallback> {
    private final CatalogCategoriesModule catalogCategoriesModule;
    private final Provider<CatalogCategoriesFragment> catalogCategoriesFragmentProvider;

    public CategoriesRouterFactory(CatalogCategoriesModule catalogCategoriesModule, Provider<CatalogCategoriesFragment> catalogCategoriesFragmentProvider) {
        this.catalogCategoriesModule = catalogCategoriesModule;
        this.catalogCategoriesFragmentProvider = catalogCategoriesFragmentProvider;
    }

    public static PromoCallback provideBeamProgressListener(CatalogCategoriesModule catalogCategoriesModule, CatalogCategoriesFragment catalogCategoriesFragment) {
        // A null callback from the module throws NullPointerException; any other value is returned
        // as is.
        return Preconditions.checkNotNullFromProvides(catalogCategoriesModule.provideBeamProgressListener(catalogCategoriesFragment));
    }

    @Override
    public PromoCallback get() {
        // The fragment is fetched anew on every call.
        return provideBeamProgressListener(catalogCategoriesModule, catalogCategoriesFragmentProvider.get());
    }
}
