package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductAnchorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProductAnchorListener that provideProductPriceListener builds from the fragment.
 */
public final class ProductDetailsReviewAdapterFactory implements Factory<ProductAnchorListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsReviewAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static ProductAnchorListener provideProductPriceListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductPriceListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public ProductAnchorListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideProductPriceListener(this.targetProvider.get()));
    }
}
