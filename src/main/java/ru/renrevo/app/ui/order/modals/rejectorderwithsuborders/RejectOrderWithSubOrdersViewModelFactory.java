/*
 * Creates RejectOrderWithSubOrdersViewModel objects for Dagger from two stored providers. get()
 * resolves the OrdersApi first and the ErrorHandler second, then passes both to newInstance.
 * newInstance forwards them unchanged to the view model constructor.
 */
package ru.renrevo.app.ui.order.modals.rejectorderwithsuborders;

import app.analytics.ErrorHandler;

import app.api.OrdersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RejectOrderWithSubOrdersViewModelFactory implements Factory<RejectOrderWithSubOrdersViewModel> {
  private final Provider<OrdersApi> orderRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public RejectOrderWithSubOrdersViewModelFactory(Provider<OrdersApi> orderRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static RejectOrderWithSubOrdersViewModelFactory create(
      Provider<OrdersApi> orderRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    return new RejectOrderWithSubOrdersViewModelFactory(orderRepositoryProvider, resourcesProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers entirely.
   */
  public static RejectOrderWithSubOrdersViewModel newInstance(OrdersApi orderRepository,
      ErrorHandler resources) {
    return new RejectOrderWithSubOrdersViewModel(orderRepository, resources);
  }

  @Override
  public RejectOrderWithSubOrdersViewModel get() {
    // Each call reads both providers again and constructs a new view model.
    return newInstance(orderRepositoryProvider.get(), resourcesProvider.get());
  }
}
