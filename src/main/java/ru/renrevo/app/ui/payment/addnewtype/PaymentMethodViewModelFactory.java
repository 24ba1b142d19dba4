/*
 * Creates PaymentMethodViewModel objects for Dagger. The factory keeps a PaymentApi provider and
 * an ErrorHandler provider. get() resolves both and passes them, in that order, through
 * newInstance to the view model constructor.
 */
package ru.renrevo.app.ui.payment.addnewtype;

import app.api.PaymentApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentMethodViewModelFactory implements Factory<PaymentMethodViewModel> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public PaymentMethodViewModelFactory(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PaymentMethodViewModelFactory create(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    return new PaymentMethodViewModelFactory(paymentRepositoryProvider, resourcesProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, so no providers are involved.
   */
  public static PaymentMethodViewModel newInstance(PaymentApi paymentRepository,
      ErrorHandler resources) {
    return new PaymentMethodViewModel(paymentRepository, resources);
  }

  @Override
  public PaymentMethodViewModel get() {
    // The providers are read on each call, so every get() produces a new view model.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get());
  }
}
