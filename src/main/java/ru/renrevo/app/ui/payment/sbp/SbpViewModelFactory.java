/*
 * Creates SbpViewModel instances for Dagger from a PaymentApi provider and an ErrorHandler
 * provider. get() resolves both and passes them, in that order, through newInstance into the view
 * model constructor.
 */
package ru.renrevo.app.ui.payment.sbp;

import app.api.PaymentApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SbpViewModelFactory implements Factory<SbpViewModel> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public SbpViewModelFactory(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static SbpViewModelFactory create(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    return new SbpViewModelFactory(paymentRepositoryProvider, resourcesProvider);
  }

  /**
   * Builds the view model from resolved dependencies without using the providers.
   */
  public static SbpViewModel newInstance(PaymentApi paymentRepository, ErrorHandler errors) {
    return new SbpViewModel(paymentRepository, errors);
  }

  @Override
  public SbpViewModel get() {
    // Both providers are queried on every call, so each get() yields a new view model.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get());
  }
}
