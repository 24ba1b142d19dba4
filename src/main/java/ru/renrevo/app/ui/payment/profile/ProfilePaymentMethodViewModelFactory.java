/*
 * Builds ProfilePaymentMethodViewModel instances for Dagger. get() resolves the UserApi,
 * PaymentApi and ErrorHandler providers in that order. It hands the results to newInstance, which
 * calls the view model constructor with the same argument order.
 */
package ru.renrevo.app.ui.payment.profile;

import app.api.PaymentApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfilePaymentMethodViewModelFactory implements Factory<ProfilePaymentMethodViewModel> {
  /**
   * Supplies the UserApi that becomes the view model's first argument.
   */
  private final Provider<UserApi> emailRepositoryProvider;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public ProfilePaymentMethodViewModelFactory(Provider<UserApi> emailRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ProfilePaymentMethodViewModelFactory create(
      Provider<UserApi> emailRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    return new ProfilePaymentMethodViewModelFactory(emailRepositoryProvider, paymentRepositoryProvider, resourcesProvider);
  }

  /**
   * Direct construction path for callers that already hold all three dependencies.
   */
  public static ProfilePaymentMethodViewModel newInstance(UserApi emailRepository,
      PaymentApi paymentRepository, ErrorHandler resources) {
    return new ProfilePaymentMethodViewModel(emailRepository, paymentRepository, resources);
  }

  @Override
  public ProfilePaymentMethodViewModel get() {
    // Every call re-queries all three providers, so each result is a separate view model.
    return newInstance(emailRepositoryProvider.get(), paymentRepositoryProvider.get(), resourcesProvider.get());
  }
}
