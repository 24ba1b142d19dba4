/*
 * Creates FavoritesViewModel instances from the Application and six APIs: FavoritesApi, BasketApi,
 * BeamApi, UserApi, OrdersApi and AppCache. create stores one provider for each of the seven. get
 * resolves all of them on every call and passes them to newInstance, which calls the constructor
 * in the same order. Nothing is cached here, so each get yields a new view model. Whether
 * dependencies are shared depends on how the providers are scoped.
 */
package ru.renrevo.app.ui.favorites.list;

import android.app.Application;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FavoritesViewModelFactory implements Factory<FavoritesViewModel> {
  /**
   * Provider for the Android Application, which the view model receives as its first constructor
   * argument.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<FavoritesApi> favoritesRepositoryProvider;

  private final Provider<BasketApi> addressRepositoryProvider;

  private final Provider<BeamApi> favoritesCacheProvider;

  private final Provider<UserApi> userSessionProvider;

  private final Provider<OrdersApi> favoritesSyncManagerProvider;

  private final Provider<AppCache> favoritesEditorProvider;

  public FavoritesViewModelFactory(Provider<Application> applicationProvider,
      Provider<FavoritesApi> favoritesRepositoryProvider,
      Provider<BasketApi> addressRepositoryProvider,
      Provider<BeamApi> favoritesCacheProvider, Provider<UserApi> userSessionProvider,
      Provider<OrdersApi> favoritesSyncManagerProvider,
      Provider<AppCache> favoritesEditorProvider) {
    this.applicationProvider = applicationProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.favoritesCacheProvider = favoritesCacheProvider;
    this.userSessionProvider = userSessionProvider;
    this.favoritesSyncManagerProvider = favoritesSyncManagerProvider;
    this.favoritesEditorProvider = favoritesEditorProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // The provider order has to follow newInstance's parameters. Because all seven types are
    // distinct, passing them in the wrong order fails to compile instead of silently swapping
    // dependencies.
    return newInstance(applicationProvider.get(), favoritesRepositoryProvider.get(), addressRepositoryProvider.get(), favoritesCacheProvider.get(), userSessionProvider.get(), favoritesSyncManagerProvider.get(), favoritesEditorProvider.get());
  }

  public static FavoritesViewModelFactory create(Provider<Application> applicationProvider,
      Provider<FavoritesApi> favoritesRepositoryProvider,
      Provider<BasketApi> addressRepositoryProvider,
      Provider<BeamApi> favoritesCacheProvider, Provider<UserApi> userSessionProvider,
      Provider<OrdersApi> favoritesSyncManagerProvider,
      Provider<AppCache> favoritesEditorProvider) {
    return new FavoritesViewModelFactory(applicationProvider, favoritesRepositoryProvider, addressRepositoryProvider, favoritesCacheProvider, userSessionProvider, favoritesSyncManagerProvider, favoritesEditorProvider);
  }

  /**
   * Passes its arguments straight to the constructor with no checks, so a null from any provider
   * reaches the view model unchanged.
   */
  public static FavoritesViewModel newInstance(Application application,
      FavoritesApi favoritesRepository, BasketApi addressRepository,
      BeamApi favoritesCache, UserApi userSession, OrdersApi favoritesSyncManager,
      AppCache favoritesEditor) {
    return new FavoritesViewModel(application, favoritesRepository, addressRepository, favoritesCache, userSession, favoritesSyncManager, favoritesEditor);
  }
}
