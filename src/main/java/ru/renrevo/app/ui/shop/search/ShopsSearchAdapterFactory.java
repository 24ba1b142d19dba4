/*
 * Builds the int-keyed delegate map for the shop search list by passing two click listeners to
 * ShopsSearchDelegates.createDelegates and null-checking the result. The two listener types share
 * the simple name ShopClickListener. The imported one from package shopsearch, made by
 * ShopsSearchFirstDelegateFactory, goes first. shops.ShopClickListener, made by
 * ShopsSearchSecondDelegateFactory, goes second.
 */
package ru.renrevo.app.ui.shop.search;

import javax.inject.Provider;

import app.adapter.DiffItem;
import app.adapter.AdapterDelegate;
import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchAdapterFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final ShopsSearchDelegates instance;
  private final Provider<ShopClickListener> clickListener2Provider;
  private final Provider<shops.ShopClickListener> clickListenerProvider;

  public ShopsSearchAdapterFactory(ShopsSearchDelegates instance, Provider<ShopClickListener> clickListener2Provider, Provider<shops.ShopClickListener> clickListenerProvider) {
    this.instance = instance;
    this.clickListener2Provider = clickListener2Provider;
    this.clickListenerProvider = clickListenerProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> proxyProvideAdapter(
      ShopsSearchDelegates instance,
      ShopClickListener clickListener2,
      shops.ShopClickListener clickListener) {
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(clickListener2, clickListener));
  }

  /**
   * Asks both providers on each call and caches nothing, so createDelegates runs again every time.
   */
  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return proxyProvideAdapter(instance, clickListener2Provider.get(), clickListenerProvider.get());
  }
}
