/*
 * Builds MasterOrdersListViewModel instances from a BasketApi provider and an ErrorHandler
 * provider, resolving them only when get runs.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist;

import app.analytics.ErrorHandler;

import app.api.BasketApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MasterOrdersListViewModelFactory implements Factory<MasterOrdersListViewModel> {
  private final Provider<BasketApi> basketProvider;

  private final Provider<ErrorHandler> interactorProvider;

  /**
   * Only stores the providers; the static create method does nothing but call this constructor.
   */
  public MasterOrdersListViewModelFactory(Provider<BasketApi> basketProvider,
      Provider<ErrorHandler> interactorProvider) {
    this.basketProvider = basketProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MasterOrdersListViewModelFactory create(Provider<BasketApi> basketProvider,
      Provider<ErrorHandler> interactorProvider) {
    return new MasterOrdersListViewModelFactory(basketProvider, interactorProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model without providers; get also
   * delegates here.
   */
  public static MasterOrdersListViewModel newInstance(BasketApi basket, ErrorHandler interactor) {
    return new MasterOrdersListViewModel(basket, interactor);
  }

  @Override
  public MasterOrdersListViewModel get() {
    // Queries the basket provider before the error handler provider, once each per call.
    return newInstance(basketProvider.get(), interactorProvider.get());
  }
}
