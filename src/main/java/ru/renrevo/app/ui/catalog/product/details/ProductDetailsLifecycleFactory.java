/*
 * Supplies the Lifecycle that ProductDetailsModule.provideLifecycle obtains from
 * ProductDetailsFragment. get() resolves the fragment from its provider on each call. A null
 * Lifecycle throws NullPointerException.
 */
package ru.renrevo.app.ui.catalog.product.details;

import androidx.lifecycle.Lifecycle;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsLifecycleFactory implements Factory<Lifecycle> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsLifecycleFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static Lifecycle provideLifecycle(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideLifecycle(fragment));
    }

    @Override
    public Lifecycle get() {
        // The Lifecycle produced here has the type ProductDetailsListFactory passes eleventh to
        // createAdapterDelegates.
        return Preconditions.checkNotNullFromProvides(this.module.provideLifecycle(this.targetProvider.get()));
    }
}
