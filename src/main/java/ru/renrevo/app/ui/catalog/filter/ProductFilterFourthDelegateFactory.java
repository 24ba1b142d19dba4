/*
 * Supplies the plain RangeSelectionListener for the product filter list. It passes the fragment
 * from its provider to provideOneRangeSelectionListener. ProductFilterListFactory reads this type
 * through rangeSelectionListenerProvider.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFourthDelegateFactory implements Factory<RangeSelectionListener> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterFourthDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    /**
     * Returns the plain RangeSelectionListener, which createDelegateManager receives second, after
     * MinMaxRangeSelectionListener.
     */
    public static RangeSelectionListener provideOneRangeSelectionListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        // checkNotNullFromProvides throws NullPointerException on a null listener; otherwise it
        // returns the listener as is.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideOneRangeSelectionListener(productFilterFragment));
    }

    @Override
    public RangeSelectionListener get() {
        // Each call fetches the fragment again; no listener is cached.
        return provideOneRangeSelectionListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
