/*
 * Supplies the AddToBasketListener that ProductDetailsModule.provideMillesimeClickListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on every call, and
 * the static method takes module and fragment directly. A null result throws NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.AddToBasketListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsPriceAdapterFactory implements Factory<AddToBasketListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsPriceAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static AddToBasketListener provideMillesimeClickListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideMillesimeClickListener(fragment));
    }

    @Override
    public AddToBasketListener get() {
        // Nothing is cached here, so every get() calls the module once more.
        return Preconditions.checkNotNullFromProvides(this.module.provideMillesimeClickListener(this.targetProvider.get()));
    }
}
