package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.renrevo.data.network.api.ApiHelper;

import dagger.internal.Factory;

/**
 * Builds a HelperRepository from an API, an ErrorHandler and a CoroutineScope value, fetched from providers
 * on every get().
 */
public final class HelperRepositoryFactory implements Factory<HelperRepository> {
  private final Provider<ApiHelper> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public HelperRepositoryFactory(Provider<ApiHelper> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static HelperRepositoryFactory create(Provider<ApiHelper> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new HelperRepositoryFactory(apiProvider, errorHandlerProvider, coroutineScopeProvider);
  }

  /**
   * The CoroutineScope value is the third argument here, not the second as in PromoDialogRepository.
   */
  public static HelperRepository newInstance(ApiHelper api, ErrorHandler errorHandler,
      CoroutineScope coroutineScope) {
    return new HelperRepository(api, errorHandler, coroutineScope);
  }

  @Override
  public HelperRepository get() {
    // Lookups run left to right, so the CoroutineScope provider is queried last.
    return newInstance(apiProvider.get(), errorHandlerProvider.get(), coroutineScopeProvider.get());
  }
}
