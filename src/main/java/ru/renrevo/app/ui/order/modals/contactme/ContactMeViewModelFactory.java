/*
 * Creates ContactMeViewModel instances from an OrdersApi provider and an ErrorHandler provider,
 * which are resolved only inside get.
 */
package ru.renrevo.app.ui.order.modals.contactme;

import app.analytics.ErrorHandler;

import app.api.OrdersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactMeViewModelFactory implements Factory<ContactMeViewModel> {
  private final Provider<OrdersApi> orderProvider;

  private final Provider<ErrorHandler> interactorProvider;

  /**
   * Here OrdersApi comes before ErrorHandler, the opposite of ChangeOrderTypeViewModelFactory, so
   * positional arguments must follow this class's own order.
   */
  public ContactMeViewModelFactory(Provider<OrdersApi> orderProvider,
      Provider<ErrorHandler> interactorProvider) {
    this.orderProvider = orderProvider;
    this.interactorProvider = interactorProvider;
  }

  public static ContactMeViewModelFactory create(Provider<OrdersApi> orderProvider,
      Provider<ErrorHandler> interactorProvider) {
    return new ContactMeViewModelFactory(orderProvider, interactorProvider);
  }

  public static ContactMeViewModel newInstance(OrdersApi order, ErrorHandler interactor) {
    return new ContactMeViewModel(order, interactor);
  }

  @Override
  public ContactMeViewModel get() {
    // Every get builds a separate view model from newly requested dependencies.
    return newInstance(orderProvider.get(), interactorProvider.get());
  }
}
