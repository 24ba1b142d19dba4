/*
 * get() resolves ProductDetailsFragment from its provider on each call and passes it to
 * ProductDetailsModule.provideTitleExpandListener. The static method does the same for module and
 * fragment already in hand. A null listener throws NullPointerException. TitleExpandListener is
 * the first argument that ProductDetailsListFactory passes to createAdapterDelegates.
 */
package ru.renrevo.app.ui.catalog.product.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.TitleExpandListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the TitleExpandListener that ProductDetailsModule builds from the fragment.
 */
public final class ProductDetailsSecondAdapterFactory implements Factory<TitleExpandListener> {
    private final ProductDetailsModule module;
    private final Provider<ProductDetailsFragment> targetProvider;

    public ProductDetailsSecondAdapterFactory(ProductDetailsModule productDetailsModule, Provider<ProductDetailsFragment> provider) {
        this.module = productDetailsModule;
        this.targetProvider = provider;
    }

    public static TitleExpandListener provideTitleExpandListener(ProductDetailsModule module, ProductDetailsFragment fragment) {
        return Preconditions.checkNotNullFromProvides(module.provideTitleExpandListener(fragment));
    }

    @Override
    public TitleExpandListener get() {
        // Nothing is cached, so each call reaches the module with a freshly resolved fragment.
        return Preconditions.checkNotNullFromProvides(this.module.provideTitleExpandListener(this.targetProvider.get()));
    }
}
