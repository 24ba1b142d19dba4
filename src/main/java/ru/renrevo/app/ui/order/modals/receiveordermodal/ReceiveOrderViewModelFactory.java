/*
 * Builds ReceiveOrderViewModel instances for Dagger. The three providers are stored at
 * construction. Each get() pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor in a fixed argument order.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal;

import app.api.AppCache;
import app.api.OrdersApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiveOrderViewModelFactory implements Factory<ReceiveOrderViewModel> {
  private final Provider<OrdersApi> orderRepositoryProvider;

  /**
   * Supplies the AppCache that becomes the view model's second constructor argument.
   */
  private final Provider<AppCache> orderServiceProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public ReceiveOrderViewModelFactory(Provider<OrdersApi> orderRepositoryProvider,
      Provider<AppCache> orderServiceProvider, Provider<ErrorHandler> resourcesProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ReceiveOrderViewModelFactory create(Provider<OrdersApi> orderRepositoryProvider,
      Provider<AppCache> orderServiceProvider, Provider<ErrorHandler> resourcesProvider) {
    return new ReceiveOrderViewModelFactory(orderRepositoryProvider, orderServiceProvider, resourcesProvider);
  }

  /**
   * Builds a view model directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static ReceiveOrderViewModel newInstance(OrdersApi orderRepository,
      AppCache orderService, ErrorHandler resources) {
    return new ReceiveOrderViewModel(orderRepository, orderService, resources);
  }

  @Override
  public ReceiveOrderViewModel get() {
    // The providers are queried on every call, so each get() builds a fresh view model from
    // whatever the providers return at that moment.
    return newInstance(orderRepositoryProvider.get(), orderServiceProvider.get(), resourcesProvider.get());
  }
}
