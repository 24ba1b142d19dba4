package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.InfoPopupListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the InfoPopupListener that ProductDetailsModule.provideProductsInfoItemListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on each call, while
 * the static method takes module and fragment directly. A null result from the module throws
 * NullPointerException.
 */
public final class ProductDetailsDecorationFactory implements Factory<InfoPopupListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsDecorationFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static InfoPopupListener provideProductsInfoItemListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideProductsInfoItemListener(fragment));
    }

    @Override
    public InfoPopupListener get() {
        // Each call reaches the module again, because no listener is kept between calls.
        return Preconditions.checkNotNullFromProvides(this.module.provideProductsInfoItemListener(this.targetProvider.get()));
    }
}
