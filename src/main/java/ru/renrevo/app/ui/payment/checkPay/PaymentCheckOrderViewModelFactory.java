/*
 * Builds PaymentCheckOrderViewModel objects for Dagger from a PaymentApi provider and an
 * ErrorHandler provider. get() resolves both and passes them through newInstance into the view
 * model constructor, in that order.
 */
package ru.renrevo.app.ui.payment.checkPay;

import app.analytics.ErrorHandler;

import app.api.PaymentApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentCheckOrderViewModelFactory implements Factory<PaymentCheckOrderViewModel> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public PaymentCheckOrderViewModelFactory(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PaymentCheckOrderViewModelFactory create(
      Provider<PaymentApi> paymentRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    return new PaymentCheckOrderViewModelFactory(paymentRepositoryProvider, resourcesProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static PaymentCheckOrderViewModel newInstance(PaymentApi paymentRepository,
      ErrorHandler resources) {
    return new PaymentCheckOrderViewModel(paymentRepository, resources);
  }

  @Override
  public PaymentCheckOrderViewModel get() {
    // Both providers are queried on every call, so a separate view model results each time.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get());
  }
}
