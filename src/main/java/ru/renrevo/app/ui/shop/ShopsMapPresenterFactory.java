/*
 * Supplies the ShopClickListener. Each get call takes a ShopsListFragment from the provider and
 * lets the held ShopsAdapterDelegates turn it into a shop listener. This is the listener that
 * ShopsDelegatesFactory expects as its first input.
 */
package ru.renrevo.app.ui.shop;

import javax.inject.Provider;

import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsMapPresenterFactory implements Factory<ShopClickListener> {
  private final ShopsAdapterDelegates instance;
  private final Provider<ShopsListFragment> shopsListPresenterProvider;

  public ShopsMapPresenterFactory(ShopsAdapterDelegates instance, Provider<ShopsListFragment> shopsListPresenterProvider) {
    this.instance = instance;
    this.shopsListPresenterProvider = shopsListPresenterProvider;
  }

    /**
     * A null from provideShopListener makes checkNotNullFromProvides throw NullPointerException.
     */
    public static ShopClickListener provideShopsMapPresenter(ShopsAdapterDelegates instance,
            ShopsListFragment shopsListPresenter) {
        return Preconditions.checkNotNullFromProvides(instance.provideShopListener(shopsListPresenter));
    }

  @Override public ShopClickListener get() {
    return provideShopsMapPresenter(instance, shopsListPresenterProvider.get());
  }
}
