/*
 * Produces the delegate map for the promotion filter list. Each get call pulls a
 * CheckedItemCallback<Filters> from the provider and hands it to the PromotionFiltersModule, which
 * builds the map. The module object is held and reused for every call, while the callback is
 * fetched again each time.
 */
package ru.renrevo.app.ui.promotions.filter;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;
import ru.renrevo.core.model.filter.Filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionFiltersDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final PromotionFiltersModule instance;
  private final Provider<CheckedItemCallback<Filters>> adapterProvider;

  public PromotionFiltersDelegatesFactory(PromotionFiltersModule instance, Provider<CheckedItemCallback<Filters>> adapterProvider) {
    this.instance = instance;
    this.adapterProvider = adapterProvider;
  }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
     * never get a null map.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideFilterDelegates(
            PromotionFiltersModule instance,
            CheckedItemCallback<Filters> adapter) {
        // The module builds the delegate set from the given callback. Its result passes through
        // Preconditions.f before being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideFilterDelegates(adapter));
    }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideFilterDelegates(instance, adapterProvider.get());
  }
}
