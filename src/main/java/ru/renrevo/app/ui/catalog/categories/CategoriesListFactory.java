/*
 * Builds the map of adapter delegates for the categories list. get() pulls a CategoryListener and
 * a PromoCallback from their providers and hands both, with the module, to the static
 * provideDelegates. That method asks CatalogCategoriesModule.createDelegates for the map. The
 * factory keeps no result, so every get() asks the module again.
 */
package ru.renrevo.app.ui.catalog.categories;

import javax.inject.Provider;
import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import beam.PromoCallback;
import categories.CategoryListener;
import androidx.collection.SparseArrayCompat;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoriesListFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    private final CatalogCategoriesModule catalogCategoriesModule;
    private final Provider<CategoryListener> categoryListenerProvider;
    private final Provider<PromoCallback> promoCallbackProvider;

    public CategoriesListFactory(CatalogCategoriesModule catalogCategoriesModule, Provider<CategoryListener> categoryListenerProvider, Provider<PromoCallback> promoCallbackProvider) {
        this.catalogCategoriesModule = catalogCategoriesModule;
        this.categoryListenerProvider = categoryListenerProvider;
        this.promoCallbackProvider = promoCallbackProvider;
    }

    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(CatalogCategoriesModule catalogCategoriesModule, CategoryListener categoryListener, PromoCallback promoCallback) {
        // checkNotNullFromProvides returns the module's map unchanged, or throws a
        // NullPointerException if createDelegates returned null.
        return Preconditions.checkNotNullFromProvides(catalogCategoriesModule.createDelegates(categoryListener, promoCallback));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // Both providers are called on each get(), listener first.
        return provideDelegates(catalogCategoriesModule, categoryListenerProvider.get(), promoCallbackProvider.get());
    }
}
