package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import shops.SelectShopListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Builds the shop list delegates around the given ShopSelectListener.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      ShopsRemainsModule instance, SelectShopListener fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(fragment));
  }
}
