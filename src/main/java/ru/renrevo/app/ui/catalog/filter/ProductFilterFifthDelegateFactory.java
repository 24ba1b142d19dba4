package ru.renrevo.app.ui.catalog.filter;

import javax.inject.Provider;
import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFifthDelegateFactory implements Factory<RangeSelectionListener2> {
    private final ProductFilterDelegates productFilterDelegates;
    private final Provider<ProductFilterFragment> productFilterFragmentProvider;

    public ProductFilterFifthDelegateFactory(ProductFilterDelegates productFilterDelegates, Provider<ProductFilterFragment> productFilterFragmentProvider) {
        this.productFilterDelegates = productFilterDelegates;
        this.productFilterFragmentProvider = productFilterFragmentProvider;
    }

    /**
     * Returns RangeSelectionListener2, the first argument of createDelegateManager, built from the
     * same fragment instance.
     */
    public static RangeSelectionListener2 provideRangeSelectionListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideRangeSelectionListener(productFilterFragment));
    }

    @Override
    public RangeSelectionListener2 get() {
        return provideRangeSelectionListener(productFilterDelegates, productFilterFragmentProvider.get());
    }
}
