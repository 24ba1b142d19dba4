package ru.renrevo.app.ui.catalog.filter;

import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterThirdDelegateFactory implements Factory<ItemClickListener<FilterEntry>> {
    /**
     * Returns the FilterEntry click listener, built from the fragment, which createDelegateManager
     * takes fourth.
     */
    public static ItemClickListener<FilterEntry> provideItemSelectListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemSelectListener(productFilterFragment));
    }
}
