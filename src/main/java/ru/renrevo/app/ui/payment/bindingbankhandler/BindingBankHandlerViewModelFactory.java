/*
 * Supplies BindingBankHandlerViewModel instances to Dagger. Two providers are captured at
 * construction. get() resolves the PaymentApi and then the ErrorHandler, and hands them to
 * newInstance, which forwards them to the constructor.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler;

import app.api.PaymentApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BindingBankHandlerViewModelFactory implements Factory<BindingBankHandlerViewModel> {
  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public BindingBankHandlerViewModelFactory(Provider<PaymentApi> paymentRepositoryProvider,
      Provider<ErrorHandler> resourcesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static BindingBankHandlerViewModelFactory create(
      Provider<PaymentApi> paymentRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    return new BindingBankHandlerViewModelFactory(paymentRepositoryProvider, resourcesProvider);
  }

  /**
   * Builds the view model from resolved dependencies without touching any provider.
   */
  public static BindingBankHandlerViewModel newInstance(PaymentApi paymentRepository,
      ErrorHandler resources) {
    return new BindingBankHandlerViewModel(paymentRepository, resources);
  }

  @Override
  public BindingBankHandlerViewModel get() {
    // A new view model is built on each call from freshly fetched provider values.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get());
  }
}
