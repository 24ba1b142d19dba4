/*
 * Builds the shops list delegate map. Each get call pulls a ShopClickListener and a
 * CityClickListener from their providers and passes both to the held ShopsAdapterDelegates, which
 * creates the map. These listener types match what ShopsMapPresenterFactory and
 * ShopsListPresenterFactory supply.
 */
package ru.renrevo.app.ui.shop;

import javax.inject.Provider;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import shops.CityClickListener;
import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final ShopsAdapterDelegates instance;
  private final Provider<ShopClickListener> shopsDelegatesFactoryProvider;
  private final Provider<CityClickListener> shopsListAdapterFactory7Provider;

  public ShopsDelegatesFactory(ShopsAdapterDelegates instance, Provider<ShopClickListener> shopsDelegatesFactoryProvider, Provider<CityClickListener> shopsListAdapterFactory7Provider) {
    this.instance = instance;
    this.shopsDelegatesFactoryProvider = shopsDelegatesFactoryProvider;
    this.shopsListAdapterFactory7Provider = shopsListAdapterFactory7Provider;
  }

    /**
     * The shop listener is passed first and the city listener second. A null map from
     * createAdapterDelegates makes checkNotNullFromProvides throw NullPointerException.
     */
    public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideShopDelegates(
            ShopsAdapterDelegates instance,
            ShopClickListener shopsDelegatesFactory,
            CityClickListener shopsListAdapterFactory7) {
        return Preconditions.checkNotNullFromProvides(
                instance.createAdapterDelegates(shopsDelegatesFactory,shopsListAdapterFactory7));
    }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // The ShopClickListener provider is resolved before the CityClickListener provider, following
    // argument order.
    return provideShopDelegates(instance, shopsDelegatesFactoryProvider.get(), shopsListAdapterFactory7Provider.get());
  }
}
