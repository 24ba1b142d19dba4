/*
 * Supplies the CheckedItemListener for FilterEntry rows. get() passes a ProductFilterFragment from
 * its provider to ProductFilterDelegates.provideItemCheckListener. createDelegateManager receives
 * it third, after the two range listeners.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFirstDelegateFactory implements Factory<CheckedItemListener<FilterEntry>> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterFirstDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    public static CheckedItemListener<FilterEntry> provideItemCheckListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        // A null listener from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemCheckListener(productFilterFragment));
    }

    @Override
    public CheckedItemListener<FilterEntry> get() {
        // The fragment and the listener are obtained again on each call.
        return provideItemCheckListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
