/*
 * Supplies the FilterChangeListener that FilterAdapterFactory.provideFilterChangeListener builds
 * from the ProductFilterBottomSheet. get() resolves both the module and the sheet from providers
 * on each call. The static toEventFilter does the same with values already in hand. A null
 * listener throws NullPointerException.
 */
package ru.renrevo.app.ui.catalog.newfilter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogFilterSheetFactory implements Factory<FilterChangeListener> {
    private final Provider<ProductFilterBottomSheet> fragmentProvider;
    private final Provider<FilterAdapterFactory> presenterProvider;

    /**
     * The constructor takes the module provider first and the sheet provider second.
     */
    public CatalogFilterSheetFactory(Provider<FilterAdapterFactory> provider, Provider<ProductFilterBottomSheet> provider2) {
        this.presenterProvider = provider;
        this.fragmentProvider = provider2;
    }

    public static FilterChangeListener toEventFilter(FilterAdapterFactory module, ProductFilterBottomSheet sheet) {
        return Preconditions.checkNotNullFromProvides(module.provideFilterChangeListener(sheet));
    }

    @Override
    public FilterChangeListener get() {
        return Preconditions.checkNotNullFromProvides(this.presenterProvider.get().provideFilterChangeListener(this.fragmentProvider.get()));
    }
}
