/*
 * Supplies SSGRepository objects for dependency injection from an ApiSSG and an ErrorHandler.
 * get() resolves both providers per call, API first, and newInstance builds a fresh repository
 * from them.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiSSG;

import dagger.internal.Factory;

public final class SSGRepositoryFactory implements Factory<SSGRepository> {
  private final Provider<ApiSSG> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SSGRepositoryFactory(Provider<ApiSSG> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static SSGRepositoryFactory create(Provider<ApiSSG> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SSGRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static SSGRepository newInstance(ApiSSG apiSSG, ErrorHandler errorHandler) {
    return new SSGRepository(apiSSG, errorHandler);
  }

  @Override
  public SSGRepository get() {
    // No instance is kept, so repeated calls return distinct repositories.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
