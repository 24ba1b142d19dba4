/*
 * Supplies BeamRepository objects for dependency injection from an ApiBeam and an ErrorHandler.
 * Providers are stored unresolved and queried on each get(), whose values go to newInstance for
 * construction.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiBeam;

import dagger.internal.Factory;

public final class BeamRepositoryFactory implements Factory<BeamRepository> {
  private final Provider<ApiBeam> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public BeamRepositoryFactory(Provider<ApiBeam> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static BeamRepositoryFactory create(Provider<ApiBeam> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new BeamRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static BeamRepository newInstance(ApiBeam api, ErrorHandler errorHandler) {
    return new BeamRepository(api, errorHandler);
  }

  @Override
  public BeamRepository get() {
    // The API provider is queried before the ErrorHandler one, and a new repository results from
    // each call.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
