/*
 * Builds the SparseArrayCompat of adapter delegates by passing a SelectShopListener to the
 * module's provideDelegates. get() resolves the listener provider and calls the static
 * provideItems, which throws NullPointerException through checkNotNullFromProvides if the module
 * returns null. ShopsRemainsDelegateFactory supplies the matching listener type.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import androidx.collection.SparseArrayCompat;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import shops.SelectShopListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final ShopsRemainsModule module;
  private final Provider<SelectShopListener> listenerProvider;

  public ShopsRemainsItemsFactory(ShopsRemainsModule module, Provider<SelectShopListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideItems(module, listenerProvider.get());
  }

  /**
   * The parameter named fragment holds a SelectShopListener and is passed to provideDelegates as
   * is.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      ShopsRemainsModule instance, SelectShopListener fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(fragment));
  }
}
