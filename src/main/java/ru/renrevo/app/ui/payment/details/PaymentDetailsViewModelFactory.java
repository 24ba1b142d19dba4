/*
 * Supplies PaymentDetailsViewModel instances to Dagger from four stored providers. get() resolves
 * the AppCache, PaymentApi, UserApi and ErrorHandler in that order. It passes them to newInstance,
 * which calls the view model constructor with the same positional order.
 */
package ru.renrevo.app.ui.payment.details;

import app.api.AppCache;
import app.api.PaymentApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentDetailsViewModelFactory implements Factory<PaymentDetailsViewModel> {
  /**
   * Supplies the AppCache that becomes the view model's first constructor argument.
   */
  private final Provider<AppCache> detailsRepositoryProvider;

  private final Provider<PaymentApi> paymentRepositoryProvider;

  /**
   * Supplies the UserApi that the view model receives third.
   */
  private final Provider<UserApi> emailRepositoryProvider;

  private final Provider<ErrorHandler> resourcesProvider;

  public PaymentDetailsViewModelFactory(Provider<AppCache> detailsRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider,
      Provider<UserApi> emailRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    this.detailsRepositoryProvider = detailsRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.emailRepositoryProvider = emailRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PaymentDetailsViewModelFactory create(
      Provider<AppCache> detailsRepositoryProvider,
      Provider<PaymentApi> paymentRepositoryProvider,
      Provider<UserApi> emailRepositoryProvider, Provider<ErrorHandler> resourcesProvider) {
    return new PaymentDetailsViewModelFactory(detailsRepositoryProvider, paymentRepositoryProvider, emailRepositoryProvider, resourcesProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved. The four parameters
   * have distinct types, so a reordering shows up as a compile error.
   */
  public static PaymentDetailsViewModel newInstance(AppCache detailsRepository,
      PaymentApi paymentRepository, UserApi emailRepository, ErrorHandler resources) {
    return new PaymentDetailsViewModel(detailsRepository, paymentRepository, emailRepository, resources);
  }

  @Override
  public PaymentDetailsViewModel get() {
    // All four providers are read on every call, so each get() builds a new view model.
    return newInstance(detailsRepositoryProvider.get(), paymentRepositoryProvider.get(), emailRepositoryProvider.get(), resourcesProvider.get());
  }
}
