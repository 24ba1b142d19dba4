package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import shops.ShopSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsRemainsItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Builds the shop list delegates around the given ShopSelectListener.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      ShopsRemainsModule instance, ShopSelectListener fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideShopsAdapterDelegates(fragment));
  }
}
