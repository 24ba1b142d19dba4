/*
 * Supplies the CheckedItemCallback for FilterEntry rows. get() passes the ProductFilterFragment
 * from its provider to ProductFilterDelegates.provideItemRadioListener. createDelegateManager
 * receives it fifth.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterSecondDelegateFactory implements Factory<CheckedItemCallback<FilterEntry>> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterSecondDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    public static CheckedItemCallback<FilterEntry> provideItemRadioListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        // A null callback from the module throws NullPointerException; any other value is returned
        // unchanged.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemRadioListener(productFilterFragment));
    }

    @Override
    public CheckedItemCallback<FilterEntry> get() {
        // The fragment is fetched and the callback rebuilt on every call.
        return provideItemRadioListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
