package ru.renrevo.app.ui.catalog.filter;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductFilterSecondDelegateFactory implements Factory<CheckedItemCallback<FilterEntry>> {
    /**
     * Returns a CheckedItemCallback for FilterEntry, used as the fifth and last argument of
     * createDelegateManager.
     */
    public static CheckedItemCallback<FilterEntry> provideItemRadioListener(ProductFilterDelegates productFilterDelegates, ProductFilterFragment productFilterFragment) {
        return Preconditions.checkNotNullFromProvides(productFilterDelegates.provideItemRadioListener(productFilterFragment));
    }
}
