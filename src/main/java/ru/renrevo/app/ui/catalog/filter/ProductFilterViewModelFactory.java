/*
 * Builds ProductFilterViewModel instances from a CatalogApi. get() reads the provider and passes
 * the result to newInstance, which calls the constructor directly, so each get() yields a new view
 * model.
 */
package ru.renrevo.app.ui.catalog.filter;

import app.api.CatalogApi;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProductFilterViewModelFactory implements Factory<ProductFilterViewModel> {

    private final Provider<CatalogApi> itemsHolder;

    public ProductFilterViewModelFactory(Provider<CatalogApi> provider) {
        this.itemsHolder = provider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static ProductFilterViewModelFactory create(Provider<CatalogApi> provider) {
        return new ProductFilterViewModelFactory(provider);
    }

    public static ProductFilterViewModel newInstance(CatalogApi catalogApi) {
        return new ProductFilterViewModel(catalogApi);
    }

    @Override
    public ProductFilterViewModel get() {
        return newInstance(this.itemsHolder.get());
    }
}
