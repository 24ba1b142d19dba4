/*
 * Creates ModalResultScanBadgeViewModel for Dagger from a PromotionsApi provider and an
 * ErrorHandler provider. The providers are kept from construction and resolved only when get() is
 * called, again on each call.
 */
package ru.renrevo.app.ui.promotions;

import app.analytics.ErrorHandler;

import app.api.PromotionsApi;

import javax.inject.Provider;

public final class ModalResultScanBadgeViewModelFactory implements dagger.internal.Factory<ModalResultScanBadgeViewModel> {
  private final Provider<PromotionsApi> promotionsApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ModalResultScanBadgeViewModelFactory(Provider<PromotionsApi> provider,
      Provider<ErrorHandler> provider2) {
    this.promotionsApiProvider = provider;
    this.errorHandlerProvider = provider2;
  }

  public static ModalResultScanBadgeViewModelFactory create(Provider<PromotionsApi> useCase,
      Provider<ErrorHandler> resource) {
    return new ModalResultScanBadgeViewModelFactory(useCase, resource);
  }

  /**
   * Direct construction with resolved dependencies: PromotionsApi goes first and ErrorHandler
   * second, as the view model constructor takes them.
   */
  public static ModalResultScanBadgeViewModel newInstance(PromotionsApi useCase,
      ErrorHandler resource) {
    return new ModalResultScanBadgeViewModel(useCase, resource);
  }

  @Override
  public ModalResultScanBadgeViewModel get() {
    return newInstance(promotionsApiProvider.get(), errorHandlerProvider.get());
  }
}
