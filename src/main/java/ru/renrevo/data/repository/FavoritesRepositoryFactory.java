/*
 * Supplies FavoritesRepository objects for dependency injection from an ApiFavorites and an
 * ErrorHandler. get() resolves both providers at call time and hands them to newInstance, which
 * builds a new repository.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiFavorites;

import dagger.internal.Factory;

public final class FavoritesRepositoryFactory implements Factory<FavoritesRepository> {
  private final Provider<ApiFavorites> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public FavoritesRepositoryFactory(Provider<ApiFavorites> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static FavoritesRepositoryFactory create(Provider<ApiFavorites> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new FavoritesRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static FavoritesRepository newInstance(ApiFavorites api, ErrorHandler errorHandler) {
    return new FavoritesRepository(api, errorHandler);
  }

  @Override
  public FavoritesRepository get() {
    // Provider lookup is deferred to this call, so a failing provider surfaces here rather than
    // when the factory is created.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
