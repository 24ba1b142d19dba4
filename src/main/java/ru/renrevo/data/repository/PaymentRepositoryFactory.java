/*
 * Builds PaymentRepository instances for Dagger from providers of ApiPayment, ApiSbp and
 * ErrorHandler. get() reads one value from each, left to right in that order, and passes them to
 * newInstance, which calls the repository constructor, so each get() yields a new repository.
 * create wraps the constructor, and newInstance can be called with ready-made dependencies.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiPayment;
import ru.renrevo.data.network.api.ApiSbp;

public final class PaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final Provider<ApiPayment> apiPaymentProvider;

  private final Provider<ApiSbp> apiSbpProvider;

  private final Provider<ErrorHandler> coreProvider;

  public PaymentRepositoryFactory(Provider<ApiPayment> apiPaymentProvider,
      Provider<ApiSbp> apiSbpProvider, Provider<ErrorHandler> coreProvider) {
    this.apiPaymentProvider = apiPaymentProvider;
    this.apiSbpProvider = apiSbpProvider;
    this.coreProvider = coreProvider;
  }

  public static PaymentRepositoryFactory create(Provider<ApiPayment> apiPaymentProvider,
      Provider<ApiSbp> apiSbpProvider, Provider<ErrorHandler> coreProvider) {
    return new PaymentRepositoryFactory(apiPaymentProvider, apiSbpProvider, coreProvider);
  }

  public static PaymentRepository newInstance(ApiPayment apiPayment, ApiSbp apiSbp,
      ErrorHandler core) {
    return new PaymentRepository(apiPayment, apiSbp, core);
  }

  @Override
  public PaymentRepository get() {
    return newInstance(apiPaymentProvider.get(), apiSbpProvider.get(), coreProvider.get());
  }
}
