/*
 * Supplies the ProductInfoListener that ProductDetailsModule.provideProductsSpecListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on each call, while
 * the static method takes both values directly. A null from the module throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsOptionsAdapterFactory implements Factory<ProductInfoListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsOptionsAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductInfoListener provideProductsSpecListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductsSpecListener(fragment));
    }

    @Override
    public ProductInfoListener get() {
        // No listener is kept between calls, so each get() goes through the module again.
        return Preconditions.checkNotNullFromProvides(this.module.provideProductsSpecListener(this.targetProvider.get()));
    }
}
