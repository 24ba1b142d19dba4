/*
 * Creates a MainViewModel from the Application plus eleven caches, use cases and API clients, each
 * supplied by its own provider. get pulls all twelve values on every call and hands them to
 * newInstance, which builds a new view model each time. The factory itself keeps only the
 * providers. create wraps the providers in a new factory, and newInstance builds the view model
 * straight from values a caller already has.
 */
package ru.renrevo.app.ui.main;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.NotificationsApi;
import app.api.OrdersApi;
import app.api.ShopsApi;
import app.api.UserApi;

import usecase.SelectRegionsUseCase;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> sessionProvider;

  private final Provider<UserApi> profileProvider;

  private final Provider<ShopsApi> configProvider;

  private final Provider<NotificationsApi> notificationProvider;

  private final Provider<SelectRegionsUseCase> serviceProvider;

  private final Provider<CatalogApi> rateProvider;

  private final Provider<BasketApi> repositoryProvider;

  private final Provider<OrdersApi> trackerProvider;

  private final Provider<FavoritesApi> routerProvider;

  private final Provider<BeamApi> analyticsProvider;

  private final Provider<ErrorHandler> settingsProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is resolved
   * until get runs.
   */
  public MainViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppCache> sessionProvider, Provider<UserApi> profileProvider,
      Provider<ShopsApi> configProvider, Provider<NotificationsApi> notificationProvider,
      Provider<SelectRegionsUseCase> serviceProvider, Provider<CatalogApi> rateProvider,
      Provider<BasketApi> repositoryProvider, Provider<OrdersApi> trackerProvider,
      Provider<FavoritesApi> routerProvider, Provider<BeamApi> analyticsProvider,
      Provider<ErrorHandler> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.profileProvider = profileProvider;
    this.configProvider = configProvider;
    this.notificationProvider = notificationProvider;
    this.serviceProvider = serviceProvider;
    this.rateProvider = rateProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MainViewModel get() {
    // The twelve providers are asked in the same order as the constructor parameters. All twelve
    // types differ, so two arguments in swapped positions would not compile. If one provider
    // throws, the ones after it are never asked and no view model is built.
    return newInstance(applicationProvider.get(), sessionProvider.get(), profileProvider.get(), configProvider.get(), notificationProvider.get(), serviceProvider.get(), rateProvider.get(), repositoryProvider.get(), trackerProvider.get(), routerProvider.get(), analyticsProvider.get(), settingsProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppCache> sessionProvider, Provider<UserApi> profileProvider,
      Provider<ShopsApi> configProvider, Provider<NotificationsApi> notificationProvider,
      Provider<SelectRegionsUseCase> serviceProvider, Provider<CatalogApi> rateProvider,
      Provider<BasketApi> repositoryProvider, Provider<OrdersApi> trackerProvider,
      Provider<FavoritesApi> routerProvider, Provider<BeamApi> analyticsProvider,
      Provider<ErrorHandler> settingsProvider) {
    return new MainViewModel_Factory(applicationProvider, sessionProvider, profileProvider, configProvider, notificationProvider, serviceProvider, rateProvider, repositoryProvider, trackerProvider, routerProvider, analyticsProvider, settingsProvider);
  }

  public static MainViewModel newInstance(Application application, AppCache session,
      UserApi profile, ShopsApi config, NotificationsApi notification,
      SelectRegionsUseCase service, CatalogApi rate, BasketApi repository, OrdersApi tracker,
      FavoritesApi router, BeamApi analytics, ErrorHandler settings) {
    // The argument order here must match the MainViewModel constructor. Adding a parameter there
    // needs a matching field, constructor argument, create argument and get argument in this
    // factory.
    return new MainViewModel(application, session, profile, config, notification, service, rate, repository, tracker, router, analytics, settings);
  }
}
