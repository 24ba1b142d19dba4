/*
 * Supplies the CityClickListener for the shops list. Each get call fetches the ShopsListFragment
 * from its provider and has the held ShopsAdapterDelegates derive a city listener from it.
 * ShopsDelegatesFactory takes this listener type as input.
 */
package ru.renrevo.app.ui.shop;

import javax.inject.Provider;

import shops.CityClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsListPresenterFactory implements Factory<CityClickListener> {
  private final ShopsAdapterDelegates instance;
  private final Provider<ShopsListFragment> shopsListPresenterProvider;

  public ShopsListPresenterFactory(ShopsAdapterDelegates instance, Provider<ShopsListFragment> shopsListPresenterProvider) {
    this.instance = instance;
    this.shopsListPresenterProvider = shopsListPresenterProvider;
  }

    /**
     * If provideCityListener returns null, checkNotNullFromProvides throws NullPointerException.
     */
    public static CityClickListener provideShopsListPresenter(
            ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        return Preconditions.checkNotNullFromProvides(instance.provideCityListener(shopsListPresenter));
    }

  @Override public CityClickListener get() {
    return provideShopsListPresenter(instance, shopsListPresenterProvider.get());
  }
}
