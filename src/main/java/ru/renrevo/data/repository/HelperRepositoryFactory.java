package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import kotlinx.coroutines.J_2;

import ru.renrevo.data.network.api.ApiHelper;

import dagger.internal.Factory;

/**
 * Builds a HelperRepository from an API, an ErrorHandler and a J_2 value, fetched from providers
 * on every get().
 */
public final class HelperRepositoryFactory implements Factory<HelperRepository> {
  private final Provider<ApiHelper> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<J_2> coroutineScopeProvider;

  public HelperRepositoryFactory(Provider<ApiHelper> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<J_2> coroutineScopeProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static HelperRepositoryFactory create(Provider<ApiHelper> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<J_2> coroutineScopeProvider) {
    return new HelperRepositoryFactory(apiProvider, errorHandlerProvider, coroutineScopeProvider);
  }

  /**
   * The J_2 value is the third argument here, not the second as in PromoDialogRepository.
   */
  public static HelperRepository newInstance(ApiHelper api, ErrorHandler errorHandler,
      J_2 coroutineScope) {
    return new HelperRepository(api, errorHandler, coroutineScope);
  }

  @Override
  public HelperRepository get() {
    // Lookups run left to right, so the J_2 provider is queried last.
    return newInstance(apiProvider.get(), errorHandlerProvider.get(), coroutineScopeProvider.get());
  }
}
