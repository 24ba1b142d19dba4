/*
 * Creates BeamStatelessViewModel from the Application plus six data dependencies: BasketApi,
 * UserApi, FavoritesApi, OrdersApi, BeamApi and AppCache. create stores the seven providers in a
 * new factory. get resolves them and forwards the values to newInstance, which calls the
 * constructor. The class holds nothing but the providers, so each get yields a new view model,
 * while whether the dependencies are shared depends on how the providers are scoped.
 */
package ru.renrevo.app.ui.beam.draft;

import android.app.Application;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BeamStatelessViewModelFactory implements Factory<BeamStatelessViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<FavoritesApi> favoritesApiProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<AppCache> appCacheProvider;

  public BeamStatelessViewModelFactory(Provider<Application> applicationProvider,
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
  public BeamStatelessViewModel get() {
    // Arguments are resolved left to right in constructor parameter order; all seven types differ,
    // so a misordered argument does not compile.
    return newInstance(applicationProvider.get(), basketApiProvider.get(), userApiProvider.get(), favoritesApiProvider.get(), ordersApiProvider.get(), beamApiProvider.get(), appCacheProvider.get());
  }

  public static BeamStatelessViewModelFactory create(Provider<Application> applicationProvider,
      Provider<BasketApi> basketApiProvider, Provider<UserApi> userApiProvider,
      Provider<FavoritesApi> favoritesApiProvider, Provider<OrdersApi> ordersApiProvider,
      Provider<BeamApi> beamApiProvider, Provider<AppCache> appCacheProvider) {
    return new BeamStatelessViewModelFactory(applicationProvider, basketApiProvider, userApiProvider, favoritesApiProvider, ordersApiProvider, beamApiProvider, appCacheProvider);
  }

  /**
   * Entry point that needs no providers, for use when the seven dependencies are already resolved;
   * it adds no null checks of its own.
   */
  public static BeamStatelessViewModel newInstance(Application application, BasketApi basketApi,
      UserApi userApi, FavoritesApi favoritesApi, OrdersApi ordersApi, BeamApi beamApi,
      AppCache appCache) {
    return new BeamStatelessViewModel(application, basketApi, userApi, favoritesApi, ordersApi, beamApi, appCache);
  }
}
