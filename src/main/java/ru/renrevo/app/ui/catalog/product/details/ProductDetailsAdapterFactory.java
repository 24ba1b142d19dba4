package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the RemainsListener that ProductDetailsAdapterFactory2 builds from the fragment.
 */
public final class ProductDetailsAdapterFactory implements Factory<RemainsListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static RemainsListener provideProductRemainsClickListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductRemainsClickListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public RemainsListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideProductRemainsClickListener(this.targetProvider.get()));
    }
}
