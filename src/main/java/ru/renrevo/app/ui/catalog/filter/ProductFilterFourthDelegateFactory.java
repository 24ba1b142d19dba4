package ru.renrevo.app.ui.catalog.filter;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFourthDelegateFactory implements Factory<RangeSelectionListener> {
    /**
     * Returns the plain RangeSelectionListener, which createDelegateManager receives second, after
     * RangeSelectionListener2.
     */
    public static RangeSelectionListener provideOneRangeSelectionListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideOneRangeSelectionListener(productFilterFragment));
    }
}
