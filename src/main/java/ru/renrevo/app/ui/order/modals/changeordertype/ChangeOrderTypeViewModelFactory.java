/*
 * Creates ChangeOrderTypeViewModel instances from an ErrorHandler provider and an OrdersApi
 * provider, keeping both unresolved until get runs.
 */
package ru.renrevo.app.ui.order.modals.changeordertype;

import app.analytics.ErrorHandler;

import app.api.OrdersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChangeOrderTypeViewModelFactory implements Factory<ChangeOrderTypeViewModel> {
  private final Provider<ErrorHandler> interactorProvider;

  private final Provider<OrdersApi> orderProvider;

  /**
   * The ErrorHandler provider comes first. create, newInstance and the view model constructor all
   * keep that same order.
   */
  public ChangeOrderTypeViewModelFactory(Provider<ErrorHandler> interactorProvider,
      Provider<OrdersApi> orderProvider) {
    this.interactorProvider = interactorProvider;
    this.orderProvider = orderProvider;
  }

  public static ChangeOrderTypeViewModelFactory create(Provider<ErrorHandler> interactorProvider,
      Provider<OrdersApi> orderProvider) {
    return new ChangeOrderTypeViewModelFactory(interactorProvider, orderProvider);
  }

  public static ChangeOrderTypeViewModel newInstance(ErrorHandler interactor, OrdersApi order) {
    return new ChangeOrderTypeViewModel(interactor, order);
  }

  @Override
  public ChangeOrderTypeViewModel get() {
    // Each call resolves both providers, error handler first, and returns a new view model.
    return newInstance(interactorProvider.get(), orderProvider.get());
  }
}
