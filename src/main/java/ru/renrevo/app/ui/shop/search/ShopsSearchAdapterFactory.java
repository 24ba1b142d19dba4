package ru.renrevo.app.ui.shop.search;

import app.adapter.DiffItem;
import app.adapter.AdapterDelegate;
import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchAdapterFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> proxyProvideAdapter(
      ShopsSearchDelegates instance,
      ShopClickListener clickListener2,
      shops.ShopClickListener clickListener) {
    // Two listener types share the simple name ShopClickListener; the shopsearch one goes first
    // and the shops one second.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(clickListener2, clickListener));
  }
}
