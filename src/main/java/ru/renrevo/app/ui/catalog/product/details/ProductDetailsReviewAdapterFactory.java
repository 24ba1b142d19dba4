/*
 * Supplies the ProductAnchorListener that ProductDetailsModule.provideProductPriceListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on each call, while
 * the static method accepts both values directly. A null from the module throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductAnchorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsReviewAdapterFactory implements Factory<ProductAnchorListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsReviewAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductAnchorListener provideProductPriceListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductPriceListener(fragment));
    }

    @Override
    public ProductAnchorListener get() {
        // No result is stored, so each get() produces a listener through the module again.
        return Preconditions.checkNotNullFromProvides(this.module.provideProductPriceListener(this.targetProvider.get()));
    }
}
