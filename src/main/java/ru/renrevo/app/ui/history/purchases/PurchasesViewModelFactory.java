/*
 * Builds PurchasesViewModel instances for Dagger from six dependencies: the Application, a
 * DateFormatter, and the purchases, basket, gift card and error-handling services. create wraps
 * the six providers in a factory; get pulls one value from each provider and passes them to
 * newInstance, which calls the constructor directly. newInstance can also be called alone when the
 * dependencies are already at hand, bypassing the providers.
 */
package ru.renrevo.app.ui.history.purchases;

import app.analytics.ErrorHandler;

import app.api.BasketApi;
import app.api.GiftCardApi;
import app.api.PurchasesApi;

import android.app.Application;

import javax.inject.Provider;

import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;

public final class PurchasesViewModelFactory implements Factory<PurchasesViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the DateFormatter that becomes the view model's second constructor argument.
   */
  private final Provider<DateFormatter> serviceProvider;

  private final Provider<PurchasesApi> repositoryProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<GiftCardApi> giftCardApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PurchasesViewModelFactory(Provider<Application> applicationProvider,
      Provider<DateFormatter> serviceProvider, Provider<PurchasesApi> repositoryProvider,
      Provider<BasketApi> basketApiProvider, Provider<GiftCardApi> giftCardApiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.basketApiProvider = basketApiProvider;
    this.giftCardApiProvider = giftCardApiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public PurchasesViewModel get() {
    // A new PurchasesViewModel is constructed on every call; providers are read left to right in
    // constructor order, and nothing is cached here.
    return newInstance(applicationProvider.get(), serviceProvider.get(), repositoryProvider.get(), basketApiProvider.get(), giftCardApiProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike HistoryFilterListFactory.create, which hands back
   * one shared instance.
   */
  public static PurchasesViewModelFactory create(
      Provider<Application> applicationProvider, Provider<DateFormatter> serviceProvider,
      Provider<PurchasesApi> repositoryProvider, Provider<BasketApi> basketApiProvider,
      Provider<GiftCardApi> giftCardApiProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new PurchasesViewModelFactory(applicationProvider, serviceProvider, repositoryProvider, basketApiProvider, giftCardApiProvider, errorHandlerProvider);
  }

  public static PurchasesViewModel newInstance(Application application,
      DateFormatter service, PurchasesApi repository, BasketApi basketApi,
      GiftCardApi giftCardApi, ErrorHandler errorHandler) {
    // All six parameter types differ, so swapping two arguments fails to compile rather than
    // silently passing the wrong service.
    return new PurchasesViewModel(application, service, repository, basketApi, giftCardApi, errorHandler);
  }
}
