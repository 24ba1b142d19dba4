/*
 * Supplies OrderLogViewModel instances to Dagger from four stored providers. get() resolves the
 * providers in field order and hands the values to newInstance, which passes them positionally to
 * the view model constructor. The argument order is OrdersApi, ErrorHandler, BasketApi, then
 * SharedPreferences.
 */
package ru.renrevo.app.ui.orderLog;

import app.analytics.ErrorHandler;

import app.api.BasketApi;
import app.api.OrdersApi;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderLogViewModelFactory implements Factory<OrderLogViewModel> {
  private final Provider<OrdersApi> orderRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  /**
   * Holds the BasketApi source, which becomes the view model's third constructor argument.
   */
  private final Provider<BasketApi> orderServiceProvider;

  /**
   * Android SharedPreferences handed to the view model as its fourth argument.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public OrderLogViewModelFactory(Provider<OrdersApi> orderRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider, Provider<BasketApi> orderServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static OrderLogViewModelFactory create(Provider<OrdersApi> orderRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider, Provider<BasketApi> orderServiceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new OrderLogViewModelFactory(orderRepositoryProvider, resourcesProvider, orderServiceProvider, preferencesProvider);
  }

  /**
   * Constructs the view model directly from resolved dependencies, bypassing the providers;
   * swapping two arguments of the same kind would not compile.
   */
  public static OrderLogViewModel newInstance(OrdersApi orderRepository, ErrorHandler resources,
      BasketApi orderService, SharedPreferences preferences) {
    return new OrderLogViewModel(orderRepository, resources, orderService, preferences);
  }

  @Override
  public OrderLogViewModel get() {
    // Every call re-reads all four providers, so repeated get() calls return distinct view model
    // objects.
    return newInstance(orderRepositoryProvider.get(), resourcesProvider.get(), orderServiceProvider.get(), preferencesProvider.get());
  }
}
