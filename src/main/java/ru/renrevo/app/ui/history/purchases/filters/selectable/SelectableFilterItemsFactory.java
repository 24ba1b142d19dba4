/*
 * Produces the delegate map for the selectable filter list by handing the current
 * SelectableFilterFragment to SelectableAdapterFactory.createDelegates. get reads the fragment
 * from its provider on every call, so each map is built against whichever fragment instance the
 * provider returns at that time.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectableFilterItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Held directly rather than through a provider, so the same SelectableAdapterFactory builds
   * every map.
   */
  private final SelectableAdapterFactory usableModule;
  private final Provider<SelectableFilterFragment> fragmentProvider;

  public SelectableFilterItemsFactory(SelectableAdapterFactory usableModule, Provider<SelectableFilterFragment> fragmentProvider) {
    this.usableModule = usableModule;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * Delegates are built for the given fragment and pass through Preconditions.f before being returned.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      SelectableAdapterFactory usableModule, SelectableFilterFragment fragment) {
    // If createDelegates returns null, checkNotNullFromProvides throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(usableModule.createDelegates(fragment));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideItems(usableModule, fragmentProvider.get());
  }
}
