/*
 * Builds a new InjectedShopsViewModel on each get() from five dependencies: a ShopsApi, a ShopApi,
 * a UserApi, a BasketApi and an ErrorHandler. get() asks every provider at call time and defers to
 * newInstance, which passes the objects to the constructor in that same order. create() only wraps
 * the providers in a new factory.
 */
package ru.renrevo.app.ui.shop.viewmodels;

import app.api.BasketApi;
import app.api.ShopApi;
import app.api.ShopsApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShopsViewModelFactory implements Factory<InjectedShopsViewModel> {
  /**
   * ShopsApi here and ShopApi below differ by one letter; the plural type comes first in every
   * parameter list in this class.
   */
  private final Provider<ShopsApi> useCaseProvider;

  private final Provider<ShopApi> repositoryProvider;

  private final Provider<UserApi> settingsProvider;

  private final Provider<BasketApi> storeProvider;

  private final Provider<ErrorHandler> cartProvider;

  public ShopsViewModelFactory(Provider<ShopsApi> useCaseProvider,
      Provider<ShopApi> repositoryProvider, Provider<UserApi> settingsProvider,
      Provider<BasketApi> storeProvider, Provider<ErrorHandler> cartProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public InjectedShopsViewModel get() {
    return newInstance(useCaseProvider.get(), repositoryProvider.get(), settingsProvider.get(), storeProvider.get(), cartProvider.get());
  }

  public static ShopsViewModelFactory create(Provider<ShopsApi> useCaseProvider,
      Provider<ShopApi> repositoryProvider, Provider<UserApi> settingsProvider,
      Provider<BasketApi> storeProvider, Provider<ErrorHandler> cartProvider) {
    return new ShopsViewModelFactory(useCaseProvider, repositoryProvider, settingsProvider, storeProvider, cartProvider);
  }

  /**
   * Passes its arguments straight through, so any change to the InjectedShopsViewModel
   * constructor's parameter order must be mirrored here and in get().
   */
  public static InjectedShopsViewModel newInstance(ShopsApi useCase, ShopApi repository,
      UserApi settings, BasketApi store, ErrorHandler cart) {
    return new InjectedShopsViewModel(useCase, repository, settings, store, cart);
  }
}
