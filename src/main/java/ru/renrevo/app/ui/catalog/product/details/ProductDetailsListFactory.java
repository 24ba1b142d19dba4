/*
 * Each get() resolves all twelve providers and passes their values to createAdapterDelegates in
 * the module method's parameter order. The returned SparseArrayCompat goes through Dagger's
 * Preconditions, which throws NullPointerException on null. The static createAdapterDelegates does
 * the same for values already resolved. Because the field numbering differs from the constructor
 * order, the parameter mapping is held only in the constructor and in get().
 */
package ru.renrevo.app.ui.catalog.product.details;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.Lifecycle;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.product.details.adapter.AddToBasketListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.InfoPopupListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductAnchorListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductGalleryListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductIdListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductItemClickListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductRetryListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsListener;
import ru.renrevo.app.ui.catalog.product.details.adapter.TitleExpandListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the product details delegate collection. Eleven listeners plus the fragment Lifecycle are
 * passed to ProductDetailsModule.createAdapterDelegates.
 */
public final class ProductDetailsListFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    private final ProductDetailsModule module;
    /**
     * The fields are numbered independently of the constructor order. presenterProvider9 receives
     * the first constructor argument, the TitleExpandListener, and presenterProvider11 receives
     * the last, the ProductIdListener. targetProvider holds the Lifecycle.
     */
    private final Provider<AddToBasketListener> presenterProvider;
    private final Provider<ProductAnchorListener> presenterProvider10;
    private final Provider<ProductIdListener> presenterProvider11;
    private final Provider<ProductGalleryListener> presenterProvider2;
    private final Provider<RemainsListener> presenterProvider3;
    private final Provider<ProductDetailsListener> presenterProvider4;
    private final Provider<ProductItemClickListener> presenterProvider5;
    /**
     * presenterProvider6 supplies the InfoPopupListener, which is the fourth constructor argument
     * and the fourth module argument.
     */
    private final Provider<InfoPopupListener> presenterProvider6;
    private final Provider<ProductInfoListener> presenterProvider7;
    private final Provider<ProductRetryListener> presenterProvider8;
    private final Provider<TitleExpandListener> presenterProvider9;
    private final Provider<Lifecycle> targetProvider;

    /**
     * The constructor parameters follow the order of createAdapterDelegates exactly, so the nth
     * provider here feeds the nth module argument. The Lifecycle comes eleventh, just before the
     * ProductIdListener.
     */
    public ProductDetailsListFactory(ProductDetailsModule productDetailsModule, Provider<TitleExpandListener> provider, Provider<ProductRetryListener> provider2, Provider<ProductInfoListener> provider3, Provider<InfoPopupListener> provider4, Provider<ProductItemClickListener> provider5, Provider<ProductAnchorListener> provider6, Provider<ProductGalleryListener> provider7, Provider<RemainsListener> provider8, Provider<ProductDetailsListener> provider9, Provider<AddToBasketListener> provider10, Provider<Lifecycle> provider11, Provider<ProductIdListener> provider12) {
        this.module = productDetailsModule;
        this.presenterProvider9 = provider;
        this.presenterProvider8 = provider2;
        this.presenterProvider7 = provider3;
        this.presenterProvider6 = provider4;
        this.presenterProvider5 = provider5;
        // For example, provider6, the ProductAnchorListener, is stored in presenterProvider10, and
        // get() passes it sixth.
        this.presenterProvider10 = provider6;
        this.presenterProvider2 = provider7;
        this.presenterProvider3 = provider8;
        this.presenterProvider4 = provider9;
        this.presenterProvider = provider10;
        this.targetProvider = provider11;
        this.presenterProvider11 = provider12;
    }

    /**
     * This takes values already resolved, in the module's order, and applies the same null check
     * as get().
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> createAdapterDelegates(ProductDetailsModule module, TitleExpandListener titleExpandListener, ProductRetryListener productRetryListener, ProductInfoListener productInfoListener, InfoPopupListener infoPopupListener, ProductItemClickListener productItemClickListener, ProductAnchorListener productAnchorListener, ProductGalleryListener productGalleryListener, RemainsListener remainsListener, ProductDetailsListener productDetailsListener, AddToBasketListener addToBasketListener, Lifecycle lifecycle, ProductIdListener productIdListener) {
        return Preconditions.checkNotNullFromProvides(module.createAdapterDelegates(titleExpandListener, productRetryListener, productInfoListener, infoPopupListener, productItemClickListener, productAnchorListener, productGalleryListener, remainsListener, productDetailsListener, addToBasketListener, lifecycle, productIdListener));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // Providers are resolved from left to right, so a provider that fails stops the call
        // before later listeners are obtained. Each call also makes the module build a new
        // delegate array.
        return Preconditions.checkNotNullFromProvides(this.module.createAdapterDelegates(this.presenterProvider9.get(), this.presenterProvider8.get(), this.presenterProvider7.get(), this.presenterProvider6.get(), this.presenterProvider5.get(), this.presenterProvider10.get(), this.presenterProvider2.get(), this.presenterProvider3.get(), this.presenterProvider4.get(), this.presenterProvider.get(), this.targetProvider.get(), this.presenterProvider11.get()));
    }
}
