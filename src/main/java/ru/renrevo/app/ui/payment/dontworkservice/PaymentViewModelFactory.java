/*
 * Creates PaymentViewModel objects for Dagger from a single PaymentApi provider. get() resolves
 * that provider and passes the value through newInstance to the constructor.
 */
package ru.renrevo.app.ui.payment.dontworkservice;

import app.api.PaymentApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  public PaymentViewModelFactory(Provider<PaymentApi> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  public static PaymentViewModelFactory create(Provider<PaymentApi> paymentRepositoryProvider) {
    return new PaymentViewModelFactory(paymentRepositoryProvider);
  }

  public static PaymentViewModel newInstance(PaymentApi paymentRepository) {
    return new PaymentViewModel(paymentRepository);
  }

  @Override
  public PaymentViewModel get() {
    // Reads the provider again on each call and builds a new view model.
    return newInstance(paymentRepositoryProvider.get());
  }
}
