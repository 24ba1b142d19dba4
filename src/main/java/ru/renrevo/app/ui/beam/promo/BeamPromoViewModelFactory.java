/*
 * Creates a BeamPromoViewModel from seven dependencies: the Application, the basket, user,
 * favorites, orders and Beam APIs, and AppCache. The providers are stored at construction and read
 * only inside get(), which resolves all seven and hands them to newInstance. newInstance calls the
 * constructor directly, so each get() returns a new view model. create is a static equivalent of
 * the constructor.
 */
package ru.renrevo.app.ui.beam.promo;

import android.app.Application;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import dagger.internal.Factory;

public final class BeamPromoViewModelFactory implements Factory<BeamPromoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<FavoritesApi> favoritesApiProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<AppCache> appCacheProvider;

  public BeamPromoViewModelFactory(Provider<Application> applicationProvider,
      Provider<BasketApi> basketApiProvider, Provider<UserApi> userApiProvider,
      Provider<FavoritesApi> favoritesApiProvider, Provider<OrdersApi> ordersApiProvider,
      Provider<BeamApi> beamApiProvider, Provider<AppCache> appCacheProvider) {
    this.applicationProvider = applicationProvider;
    this.basketApiProvider = basketApiProvider;
    this.userApiProvider = userApiProvider;
    this.favoritesApiProvider = favoritesApiProvider;
    this.ordersApiProvider = ordersApiProvider;
    this.beamApiProvider = beamApiProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public BeamPromoViewModel get() {
    // Each provider is called once per get(), so the view model receives whatever instance each
    // provider yields at that moment, whether shared or new.
    return newInstance(applicationProvider.get(), basketApiProvider.get(), userApiProvider.get(), favoritesApiProvider.get(), ordersApiProvider.get(), beamApiProvider.get(), appCacheProvider.get());
  }

  public static BeamPromoViewModelFactory create(Provider<Application> applicationProvider,
      Provider<BasketApi> basketApiProvider, Provider<UserApi> userApiProvider,
      Provider<FavoritesApi> favoritesApiProvider, Provider<OrdersApi> ordersApiProvider,
      Provider<BeamApi> beamApiProvider, Provider<AppCache> appCacheProvider) {
    // Only wraps the providers; none of them is resolved until get() is called.
    return new BeamPromoViewModelFactory(applicationProvider, basketApiProvider, userApiProvider, favoritesApiProvider, ordersApiProvider, beamApiProvider, appCacheProvider);
  }

  public static BeamPromoViewModel newInstance(Application application, BasketApi basketApi,
      UserApi userApi, FavoritesApi favoritesApi, OrdersApi ordersApi, BeamApi beamApi,
      AppCache appCache) {
    // The argument order mirrors the parameter list, from application through appCache, and can be
    // called with plain instances, bypassing the providers.
    return new BeamPromoViewModel(application, basketApi, userApi, favoritesApi, ordersApi, beamApi, appCache);
  }
}
