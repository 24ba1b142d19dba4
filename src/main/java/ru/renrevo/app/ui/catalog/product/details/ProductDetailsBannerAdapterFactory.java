/*
 * Supplies the ProductGalleryListener that ProductDetailsModule.provideImageClickListener builds
 * from ProductDetailsFragment. get() resolves the fragment from its provider on each call, while
 * the static method accepts module and fragment directly. Either path throws NullPointerException
 * if the module returns null.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductGalleryListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsBannerAdapterFactory implements Factory<ProductGalleryListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsBannerAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductGalleryListener provideImageClickListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideImageClickListener(fragment));
    }

    @Override
    public ProductGalleryListener get() {
        // There is no caching, so every get() builds the listener again through the module.
        return Preconditions.checkNotNullFromProvides(this.module.provideImageClickListener(this.targetProvider.get()));
    }
}
