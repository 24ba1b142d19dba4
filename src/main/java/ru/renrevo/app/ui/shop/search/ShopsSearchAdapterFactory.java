package ru.renrevo.app.ui.shop.search;

import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchAdapterFactory implements d_2<SparseArrayCompat<N8.d_2<N8.f_2>>> {
  public static SparseArrayCompat<N8.d_2<N8.f_2>> proxyProvideAdapter(
      ShopsSearchDelegates instance,
      ShopClickListener clickListener2,
      shops.ShopClickListener clickListener) {
    // Two listener types share the simple name ShopClickListener; the shopsearch one goes first
    // and the shops one second.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(clickListener2, clickListener));
  }
}
