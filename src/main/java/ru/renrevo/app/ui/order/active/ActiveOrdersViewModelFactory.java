/*
 * Supplies ActiveOrdersViewModel instances through Dagger's Factory interface. The constructor and
 * create only store four providers, and nothing is resolved until get. At that point get pulls one
 * OrdersApi, ErrorHandler, SharedPreferences and AppCache and passes them to newInstance. Callers
 * that already hold these objects can call newInstance directly and bypass the providers.
 */
package ru.renrevo.app.ui.order.active;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.OrdersApi;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActiveOrdersViewModelFactory implements Factory<ActiveOrdersViewModel> {
  private final Provider<OrdersApi> orderProvider;

  private final Provider<ErrorHandler> interactorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppCache> repositoryProvider;

  /**
   * The providers are kept unresolved, so each get call obtains its dependencies at that moment.
   * The parameter order here matches create, newInstance and the view model constructor.
   */
  public ActiveOrdersViewModelFactory(Provider<OrdersApi> orderProvider,
      Provider<ErrorHandler> interactorProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AppCache> repositoryProvider) {
    this.orderProvider = orderProvider;
    this.interactorProvider = interactorProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ActiveOrdersViewModelFactory create(Provider<OrdersApi> orderProvider,
      Provider<ErrorHandler> interactorProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AppCache> repositoryProvider) {
    return new ActiveOrdersViewModelFactory(orderProvider, interactorProvider, preferencesProvider, repositoryProvider);
  }

  public static ActiveOrdersViewModel newInstance(OrdersApi order, ErrorHandler interactor,
      SharedPreferences preferences, AppCache repository) {
    return new ActiveOrdersViewModel(order, interactor, preferences, repository);
  }

  @Override
  public ActiveOrdersViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order orders,
    // error handler, preferences, cache. Every call returns a new view model.
    return newInstance(orderProvider.get(), interactorProvider.get(), preferencesProvider.get(), repositoryProvider.get());
  }
}
