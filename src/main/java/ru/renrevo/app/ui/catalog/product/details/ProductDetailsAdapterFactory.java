/*
 * get() takes ProductDetailsFragment from its provider on every call and passes it to
 * ProductDetailsModule.provideProductRemainsClickListener. The static method does the same for a
 * fragment already in hand. A null from the module throws NullPointerException. RemainsListener is
 * one of the inputs that ProductDetailsListFactory passes to createAdapterDelegates.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the RemainsListener that ProductDetailsModule builds from the fragment.
 */
public final class ProductDetailsAdapterFactory implements Factory<RemainsListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static RemainsListener provideProductRemainsClickListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductRemainsClickListener(fragment));
    }

    @Override
    public RemainsListener get() {
        // Nothing is stored between calls, so each get() produces the listener again.
        return Preconditions.checkNotNullFromProvides(this.module.provideProductRemainsClickListener(this.targetProvider.get()));
    }
}
