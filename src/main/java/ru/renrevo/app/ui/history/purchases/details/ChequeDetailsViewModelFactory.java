/*
 * Builds ChequeDetailsViewModel instances for Dagger from the purchases, basket and orders
 * services plus an ErrorHandler. create wraps the four providers in a new factory, get reads each
 * provider once and passes the values to newInstance, and newInstance calls the constructor
 * directly.
 */
package ru.renrevo.app.ui.history.purchases.details;

import app.api.BasketApi;
import app.api.OrdersApi;
import app.api.PurchasesApi;

import javax.inject.Provider;

import app.analytics.ErrorHandler;

import dagger.internal.Factory;

public final class ChequeDetailsViewModelFactory implements Factory<ChequeDetailsViewModel> {
  private final Provider<PurchasesApi> purchasesApiProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ChequeDetailsViewModelFactory(Provider<PurchasesApi> purchasesApiProvider,
      Provider<BasketApi> basketApiProvider, Provider<OrdersApi> ordersApiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.purchasesApiProvider = purchasesApiProvider;
    this.basketApiProvider = basketApiProvider;
    this.ordersApiProvider = ordersApiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ChequeDetailsViewModel get() {
    // Each call yields a new view model, built from whatever the four providers return at that
    // moment; providers are read in constructor order.
    return newInstance(purchasesApiProvider.get(), basketApiProvider.get(), ordersApiProvider.get(), errorHandlerProvider.get());
  }

  public static ChequeDetailsViewModelFactory create(Provider<PurchasesApi> purchasesApiProvider,
      Provider<BasketApi> basketApiProvider, Provider<OrdersApi> ordersApiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ChequeDetailsViewModelFactory(purchasesApiProvider, basketApiProvider, ordersApiProvider, errorHandlerProvider);
  }

  /**
   * The parameter order mirrors ChequeDetailsViewModel's constructor, and the four types are all
   * distinct, so a misordered call is rejected by the compiler.
   */
  public static ChequeDetailsViewModel newInstance(PurchasesApi purchasesApi, BasketApi basketApi,
      OrdersApi ordersApi, ErrorHandler errorHandler) {
    return new ChequeDetailsViewModel(purchasesApi, basketApi, ordersApi, errorHandler);
  }
}
