package ru.renrevo.app.ui.catalog.filter;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterFirstDelegateFactory implements Factory<CheckedItemListener<FilterEntry>> {
    /**
     * Supplies the FilterEntry check listener, built from the fragment, which
     * createDelegateManager takes as its third argument.
     */
    public static CheckedItemListener<FilterEntry> provideItemCheckListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemCheckListener(productFilterFragment));
    }
}
