/*
 * Builds EasyRefundViewModel instances from providers of UserApi, AppCache and ErrorHandler. The
 * constructor or create stores the providers. They are queried only in get, which hands the
 * results to newInstance for the view model constructor.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EasyRefundViewModelFactory implements Factory<EasyRefundViewModel> {
  private final Provider<UserApi> refundProvider;

  private final Provider<AppCache> repositoryProvider;

  private final Provider<ErrorHandler> interactorProvider;

  /**
   * The UserApi provider is named refundProvider and maps to the view model's first constructor
   * parameter. The order is user API, cache, error handler throughout.
   */
  public EasyRefundViewModelFactory(Provider<UserApi> refundProvider,
      Provider<AppCache> repositoryProvider, Provider<ErrorHandler> interactorProvider) {
    this.refundProvider = refundProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  public static EasyRefundViewModelFactory create(Provider<UserApi> refundProvider,
      Provider<AppCache> repositoryProvider, Provider<ErrorHandler> interactorProvider) {
    return new EasyRefundViewModelFactory(refundProvider, repositoryProvider, interactorProvider);
  }

  public static EasyRefundViewModel newInstance(UserApi refund, AppCache repository,
      ErrorHandler interactor) {
    return new EasyRefundViewModel(refund, repository, interactor);
  }

  @Override
  public EasyRefundViewModel get() {
    // One get call queries each provider once and returns a new view model.
    return newInstance(refundProvider.get(), repositoryProvider.get(), interactorProvider.get());
  }
}
