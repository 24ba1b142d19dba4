package ru.renrevo.app.ui.catalog.categories;

import beam.PromoCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesRouterFactory implements Factory<PromoCallback> {
    /**
     * Builds the PromoCallback from this same fragment; the module alone decides its behaviour.
     */
    public static PromoCallback provideBeamProgressListener(CatalogCategoriesModule catalogCategoriesModule, CatalogCategoriesFragment catalogCategoriesFragment) {
        return Preconditions.checkNotNullFromProvides(catalogCategoriesModule.provideBeamProgressListener(catalogCategoriesFragment));
    }
}
