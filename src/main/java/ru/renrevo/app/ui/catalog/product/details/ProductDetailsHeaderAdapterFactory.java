package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductRetryListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProductRetryListener that provideMainDataListener builds from the fragment.
 */
public final class ProductDetailsHeaderAdapterFactory implements Factory<ProductRetryListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsHeaderAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static ProductRetryListener provideMainDataListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideMainDataListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public ProductRetryListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideMainDataListener(this.targetProvider.get()));
    }
}
