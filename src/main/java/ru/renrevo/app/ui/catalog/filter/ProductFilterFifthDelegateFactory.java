/*
 * Supplies the MinMaxRangeSelectionListener for the product filter list. get() takes a
 * ProductFilterFragment from its provider and passes it to
 * ProductFilterDelegates.provideRangeSelectionListener. ProductFilterListFactory reads this type
 * through its minMaxRangeSelectionListenerProvider.
 */
package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFifthDelegateFactory implements Factory<MinMaxRangeSelectionListener> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterFifthDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    /**
     * Returns MinMaxRangeSelectionListener, the first argument of createDelegateManager, built from the
     * same fragment instance.
     */
    public static MinMaxRangeSelectionListener provideRangeSelectionListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null;
        // otherwise the listener is returned unchanged.
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideRangeSelectionListener(productFilterFragment));
    }

    @Override
    public MinMaxRangeSelectionListener get() {
        // Each call fetches the fragment again and rebuilds the listener; nothing is kept between
        // calls.
        return provideRangeSelectionListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
