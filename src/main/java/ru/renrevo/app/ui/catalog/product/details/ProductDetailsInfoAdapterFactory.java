package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductIdListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProductIdListener that providePromotionClickListener builds from the fragment.
 */
public final class ProductDetailsInfoAdapterFactory implements Factory<ProductIdListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsInfoAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static ProductIdListener providePromotionClickListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.providePromotionClickListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public ProductIdListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.providePromotionClickListener(this.targetProvider.get()));
    }
}
