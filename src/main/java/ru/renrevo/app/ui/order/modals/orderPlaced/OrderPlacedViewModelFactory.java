/*
 * Builds OrderPlacedViewModel instances from five providers: BasketApi, AppCache, ErrorHandler,
 * SharedPreferences and AnalyticsTracker. The constructor or create stores them. get resolves all
 * five, and newInstance passes them to the view model constructor in the same order.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced;

import app.analytics.AnalyticsTracker;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.BasketApi;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderPlacedViewModelFactory implements Factory<OrderPlacedViewModel> {
  private final Provider<BasketApi> basketProvider;

  private final Provider<AppCache> repositoryProvider;

  private final Provider<ErrorHandler> interactorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * All five parameters share one fixed order: basket, cache, error handler, preferences, tracker.
   * create, newInstance and get reuse it. Every position has a distinct type, so a misordered call
   * does not type-check.
   */
  public OrderPlacedViewModelFactory(Provider<BasketApi> basketProvider,
      Provider<AppCache> repositoryProvider, Provider<ErrorHandler> interactorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.basketProvider = basketProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static OrderPlacedViewModelFactory create(Provider<BasketApi> basketProvider,
      Provider<AppCache> repositoryProvider, Provider<ErrorHandler> interactorProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new OrderPlacedViewModelFactory(basketProvider, repositoryProvider, interactorProvider, preferencesProvider, trackerProvider);
  }

  public static OrderPlacedViewModel newInstance(BasketApi basket, AppCache repository,
      ErrorHandler interactor, SharedPreferences preferences, AnalyticsTracker tracker) {
    return new OrderPlacedViewModel(basket, repository, interactor, preferences, tracker);
  }

  @Override
  public OrderPlacedViewModel get() {
    // Providers are queried left to right once per call, and each call returns a new view model.
    return newInstance(basketProvider.get(), repositoryProvider.get(), interactorProvider.get(), preferencesProvider.get(), trackerProvider.get());
  }
}
