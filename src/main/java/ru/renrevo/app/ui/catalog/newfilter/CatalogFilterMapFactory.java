/*
 * Produces the delegate array for the filter adapter. It calls createDelegateAdapters on a
 * FilterAdapterFactory and passes it a FilterChangeListener. The module object itself comes
 * through a provider, so get() resolves both the module and the listener anew on each call. A null
 * result throws NullPointerException.
 */
package ru.renrevo.app.ui.catalog.newfilter;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogFilterMapFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
    /**
     * Supplies the FilterAdapterFactory whose createDelegateAdapters builds the array.
     */
    private final Provider<FilterAdapterFactory> adapterDelegatesProvider;
    private final Provider<FilterChangeListener> adapterProvider;

    public CatalogFilterMapFactory(Provider<FilterAdapterFactory> provider, Provider<FilterChangeListener> provider2) {
        this.adapterDelegatesProvider = provider;
        this.adapterProvider = provider2;
    }

    public static SparseArrayCompat<AdapterDelegate<DiffItem>> createDelegateAdapters(FilterAdapterFactory module, FilterChangeListener filterChangeListener) {
        return Preconditions.checkNotNullFromProvides(module.createDelegateAdapters(filterChangeListener));
    }

    @Override
    public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
        // The module is resolved before the listener, so the module is obtained first, before any
        // listener is built.
        return Preconditions.checkNotNullFromProvides(this.adapterDelegatesProvider.get().createDelegateAdapters(this.adapterProvider.get()));
    }
}
