/*
 * Produces MergeOrderWithCurrentBasketViewModel instances from a BasketApi provider and an
 * ErrorHandler provider. Both are stored on construction and resolved only inside get.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket;

import app.analytics.ErrorHandler;

import app.api.BasketApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MergeOrderWithCurrentBasketViewModelFactory implements Factory<MergeOrderWithCurrentBasketViewModel> {
  private final Provider<BasketApi> basketProvider;

  private final Provider<ErrorHandler> interactorProvider;

  public MergeOrderWithCurrentBasketViewModelFactory(Provider<BasketApi> basketProvider,
      Provider<ErrorHandler> interactorProvider) {
    this.basketProvider = basketProvider;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Static entry point that does the same as the constructor. It performs no validation, so a null
   * provider only fails later, when get dereferences it.
   */
  public static MergeOrderWithCurrentBasketViewModelFactory create(
      Provider<BasketApi> basketProvider, Provider<ErrorHandler> interactorProvider) {
    return new MergeOrderWithCurrentBasketViewModelFactory(basketProvider, interactorProvider);
  }

  public static MergeOrderWithCurrentBasketViewModel newInstance(BasketApi basket,
      ErrorHandler interactor) {
    return new MergeOrderWithCurrentBasketViewModel(basket, interactor);
  }

  @Override
  public MergeOrderWithCurrentBasketViewModel get() {
    // Each call asks both providers for instances and wraps them in a new view model.
    return newInstance(basketProvider.get(), interactorProvider.get());
  }
}
