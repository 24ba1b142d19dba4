/*
 * Builds the map of adapter delegates for the main screen from a ProductCarouselActions, which is
 * the type MainAdapterFactory supplies, by way of the module's provideDelegates. Each get call
 * asks the actions provider again and returns whatever map the module builds. A null map fails
 * with NullPointerException instead of reaching the adapter.
 */
package ru.renrevo.app.ui.main;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import javax.inject.Provider;

import ru.renrevo.app.ui.main.adapter.ProductCarouselActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainAdapterListFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final MainCarouselModule module;

  private final Provider<ProductCarouselActions> actionsProvider;

  public MainAdapterListFactory(MainCarouselModule module,
      Provider<ProductCarouselActions> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideAdapterItems(module, actionsProvider.get());
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideAdapterItems(MainCarouselModule instance,
      ProductCarouselActions actions) {
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(actions));
  }
}
