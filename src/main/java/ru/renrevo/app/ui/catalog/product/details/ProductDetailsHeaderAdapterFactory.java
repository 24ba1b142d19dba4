/*
 * Supplies the ProductRetryListener that ProductDetailsModule.provideMainDataListener builds from
 * ProductDetailsFragment. get() resolves the fragment from its provider on every call, while the
 * static method accepts both values directly. A null from the module throws NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.ProductRetryListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsHeaderAdapterFactory implements Factory<ProductRetryListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsHeaderAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static ProductRetryListener provideMainDataListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideMainDataListener(fragment));
    }

    @Override
    public ProductRetryListener get() {
        // No result is cached, so each get() produces a listener through the module again.
        return Preconditions.checkNotNullFromProvides(this.module.provideMainDataListener(this.targetProvider.get()));
    }
}
