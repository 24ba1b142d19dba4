package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.renrevo.data.network.api.ApiPromoDialog;

import dagger.internal.Factory;

/**
 * Builds a PromoDialogRepository from an API, a CoroutineScope value and an ErrorHandler, fetched from
 * providers on every get().
 */
public final class PromoDialogRepositoryFactory implements Factory<PromoDialogRepository> {
  private final Provider<ApiPromoDialog> apiProvider;

  private final Provider<CoroutineScope> dispatcherProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PromoDialogRepositoryFactory(Provider<ApiPromoDialog> apiProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static PromoDialogRepositoryFactory create(Provider<ApiPromoDialog> apiProvider,
      Provider<CoroutineScope> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PromoDialogRepositoryFactory(apiProvider, dispatcherProvider, errorHandlerProvider);
  }

  /**
   * The CoroutineScope value goes second here, whereas HelperRepository takes it third; keep each order
   * matched to its own constructor.
   */
  public static PromoDialogRepository newInstance(ApiPromoDialog api, CoroutineScope dispatcher,
      ErrorHandler errorHandler) {
    return new PromoDialogRepository(api, dispatcher, errorHandler);
  }

  @Override
  public PromoDialogRepository get() {
    // No instance is cached; each call creates a new repository from fresh provider lookups.
    return newInstance(apiProvider.get(), dispatcherProvider.get(), errorHandlerProvider.get());
  }
}
