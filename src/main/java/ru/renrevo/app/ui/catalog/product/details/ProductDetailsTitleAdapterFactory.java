package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductItemClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProductItemClickListener that provideInlineReadMoreListener builds from the
 * fragment.
 */
public final class ProductDetailsTitleAdapterFactory implements Factory<ProductItemClickListener> {
    private final ProductDetailsAdapterFactory2 module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsTitleAdapterFactory(ProductDetailsAdapterFactory2 productDetailsAdapterFactory2, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsAdapterFactory2;
        this.targetProvider = provider;
    }

    public static ProductItemClickListener provideInlineReadMoreListener(ProductDetailsAdapterFactory2 module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideInlineReadMoreListener(fragment));
    }

    /**
     * The fragment lookup and the module call both happen on every get(); nothing is cached here.
     */
    @Override
    public ProductItemClickListener get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideInlineReadMoreListener(this.targetProvider.get()));
    }
}
