/*
 * Supplies the ItemClickListener for FilterEntry rows. get() passes the ProductFilterFragment from
 * its provider to ProductFilterDelegates.provideItemSelectListener. createDelegateManager receives
 * it fourth.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterThirdDelegateFactory implements Factory<ItemClickListener<FilterEntry>> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterThirdDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    public static ItemClickListener<FilterEntry> provideItemSelectListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        // A null listener from the module throws NullPointerException; any other value passes
        // through.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemSelectListener(productFilterFragment));
    }

    @Override
    public ItemClickListener<FilterEntry> get() {
        // The fragment is fetched and the listener rebuilt on every call.
        return provideItemSelectListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
