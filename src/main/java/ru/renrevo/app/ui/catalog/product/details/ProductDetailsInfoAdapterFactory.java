/*
 * Supplies the ProductIdListener that ProductDetailsModule.providePromotionClickListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on every call, while
 * the static method accepts both values directly. A null from the module throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductIdListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsInfoAdapterFactory implements Factory<ProductIdListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsInfoAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductIdListener providePromotionClickListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.providePromotionClickListener(fragment));
    }

    @Override
    public ProductIdListener get() {
        // Nothing is cached, so each get() asks the module for a listener again.
        return Preconditions.checkNotNullFromProvides(this.module.providePromotionClickListener(this.targetProvider.get()));
    }
}
