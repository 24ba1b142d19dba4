/*
 * Builds RatingViewModel instances for Dagger from seven dependencies: the Application and the
 * purchases, basket, favorites, beam, orders and user services. create wraps the seven providers
 * in a new factory; get reads each provider once and passes the values to newInstance, which calls
 * the constructor directly. newInstance can be used on its own when the dependencies are already
 * available.
 */
package ru.renrevo.app.ui.history.rating;

import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.PurchasesApi;
import app.api.UserApi;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RatingViewModelFactory implements Factory<RatingViewModel> {
  private final Provider<PurchasesApi> purchasesApiProvider;

  /**
   * The Application is the constructor's second argument, after PurchasesApi, unlike
   * PurchasesViewModel, where it comes first.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<FavoritesApi> favoritesApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<UserApi> userApiProvider;

  public RatingViewModelFactory(Provider<PurchasesApi> purchasesApiProvider,
      Provider<Application> applicationProvider, Provider<BasketApi> basketApiProvider,
      Provider<FavoritesApi> favoritesApiProvider, Provider<BeamApi> beamApiProvider,
      Provider<OrdersApi> ordersApiProvider, Provider<UserApi> userApiProvider) {
    this.purchasesApiProvider = purchasesApiProvider;
    this.applicationProvider = applicationProvider;
    this.basketApiProvider = basketApiProvider;
    this.favoritesApiProvider = favoritesApiProvider;
    this.beamApiProvider = beamApiProvider;
    this.ordersApiProvider = ordersApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public RatingViewModel get() {
    // A new RatingViewModel is constructed on each call, with providers read left to right in
    // constructor order; nothing is cached.
    return newInstance(purchasesApiProvider.get(), applicationProvider.get(), basketApiProvider.get(), favoritesApiProvider.get(), beamApiProvider.get(), ordersApiProvider.get(), userApiProvider.get());
  }

  public static RatingViewModelFactory create(Provider<PurchasesApi> purchasesApiProvider,
      Provider<Application> applicationProvider, Provider<BasketApi> basketApiProvider,
      Provider<FavoritesApi> favoritesApiProvider, Provider<BeamApi> beamApiProvider,
      Provider<OrdersApi> ordersApiProvider, Provider<UserApi> userApiProvider) {
    // Returns a new factory on each call; the provider order must match the constructor's
    // parameter list.
    return new RatingViewModelFactory(purchasesApiProvider, applicationProvider, basketApiProvider, favoritesApiProvider, beamApiProvider, ordersApiProvider, userApiProvider);
  }

  public static RatingViewModel newInstance(PurchasesApi purchasesApi, Application application,
      BasketApi basketApi, FavoritesApi favoritesApi, BeamApi beamApi, OrdersApi ordersApi,
      UserApi userApi) {
    // All seven parameter types differ, so a misordered argument fails to compile rather than
    // passing the wrong service.
    return new RatingViewModel(purchasesApi, application, basketApi, favoritesApi, beamApi, ordersApi, userApi);
  }
}
