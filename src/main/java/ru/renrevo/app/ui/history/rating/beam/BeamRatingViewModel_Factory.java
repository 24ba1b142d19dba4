/*
 * Creates a BeamRatingViewModel from the Application and six API clients, each taken from its own
 * provider. get fetches all seven values again on each call and passes them to newInstance, which
 * uses new, so every call gives a separate view model even when the providers return shared
 * instances. create only wraps the providers in a factory. newInstance lets a caller build the
 * view model directly from values it already holds, without any provider.
 */
package ru.renrevo.app.ui.history.rating.beam;

import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.PurchasesApi;
import app.api.UserApi;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BeamRatingViewModel_Factory implements Factory<BeamRatingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BasketApi> serviceProvider;

  private final Provider<BeamApi> repositoryProvider;

  private final Provider<FavoritesApi> useCaseProvider;

  private final Provider<UserApi> settingsProvider;

  private final Provider<OrdersApi> trackerProvider;

  private final Provider<PurchasesApi> routerProvider;

  public BeamRatingViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider, Provider<BeamApi> repositoryProvider,
      Provider<FavoritesApi> useCaseProvider, Provider<UserApi> settingsProvider,
      Provider<OrdersApi> trackerProvider, Provider<PurchasesApi> routerProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public BeamRatingViewModel get() {
    // Provider values are fetched left to right in constructor order. If one provider throws, the
    // later ones are never asked and no view model is built.
    return newInstance(applicationProvider.get(), serviceProvider.get(), repositoryProvider.get(), useCaseProvider.get(), settingsProvider.get(), trackerProvider.get(), routerProvider.get());
  }

  public static BeamRatingViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider, Provider<BeamApi> repositoryProvider,
      Provider<FavoritesApi> useCaseProvider, Provider<UserApi> settingsProvider,
      Provider<OrdersApi> trackerProvider, Provider<PurchasesApi> routerProvider) {
    // Returns a new factory on each call, so two factories built from the same providers share
    // only those providers.
    return new BeamRatingViewModel_Factory(applicationProvider, serviceProvider, repositoryProvider, useCaseProvider, settingsProvider, trackerProvider, routerProvider);
  }

  public static BeamRatingViewModel newInstance(Application application, BasketApi service,
      BeamApi repository, FavoritesApi useCase, UserApi settings, OrdersApi tracker,
      PurchasesApi router) {
    return new BeamRatingViewModel(application, service, repository, useCase, settings, tracker, router);
  }
}
