/*
 * Supplies the ProductItemClickListener that ProductDetailsModule.provideInlineReadMoreListener
 * builds from ProductDetailsFragment. get() resolves the fragment from its provider on every call,
 * while the static method takes both values directly. A null from the module throws
 * NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductItemClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsTitleAdapterFactory implements Factory<ProductItemClickListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsTitleAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductItemClickListener provideInlineReadMoreListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideInlineReadMoreListener(fragment));
    }

    @Override
    public ProductItemClickListener get() {
        // No listener is kept between calls, so every get() goes through the module again.
        return Preconditions.checkNotNullFromProvides(this.module.provideInlineReadMoreListener(this.targetProvider.get()));
    }
}
