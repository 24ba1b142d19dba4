package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProductDetailsListener that provideProductsClickListener builds from the fragment.
 */
public final class ProductDetailsImageAdapterFactory implements Factory<ProductDetailsListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsImageAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static ProductDetailsListener provideProductsClickListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductsClickListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public ProductDetailsListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideProductsClickListener(this.targetProvider.get()));
    }
}
