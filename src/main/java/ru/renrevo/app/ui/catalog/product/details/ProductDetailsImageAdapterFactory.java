/*
 * Supplies the ProductDetailsListener that ProductDetailsModule.provideProductsClickListener
 * builds from ProductDetailsFragment. get() resolves the fragment from its provider on each call,
 * and the static method does the same for a fragment already in hand. Both paths throw
 * NullPointerException if the module returns null.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsImageAdapterFactory implements Factory<ProductDetailsListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsImageAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductDetailsListener provideProductsClickListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductsClickListener(fragment));
    }

    @Override
    public ProductDetailsListener get() {
        // Every call goes through the module again, since nothing is stored here.
        return Preconditions.checkNotNullFromProvides(this.module.provideProductsClickListener(this.targetProvider.get()));
    }
}
