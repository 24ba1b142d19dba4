package ru.renrevo.app.ui.catalog.product.shopsremains.list;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import shops.ShopSelectListener;
import w7.d_2;
import w7.h_2;

public final class ShopsRemainsItemsFactory implements d_2<T_2<AdapterDelegate<DiffItem>>> {
  /**
   * Builds the shop list delegates around the given ShopSelectListener.
   */
  public static T_2<AdapterDelegate<DiffItem>> provideItems(
      ShopsRemainsModule instance, ShopSelectListener fragment) {
    return h_2.f(instance.provideShopsAdapterDelegates(fragment));
  }
}
