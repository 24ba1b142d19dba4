/*
 * Supplies StoriesRepository objects for dependency injection from an ApiStories and an
 * ErrorHandler. get() resolves both providers at call time and hands their values to newInstance,
 * which builds a new repository each call.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiStories;

import dagger.internal.Factory;

public final class StoriesRepositoryFactory implements Factory<StoriesRepository> {
  private final Provider<ApiStories> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public StoriesRepositoryFactory(Provider<ApiStories> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static StoriesRepositoryFactory create(Provider<ApiStories> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new StoriesRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static StoriesRepository newInstance(ApiStories apiStories, ErrorHandler errorHandler) {
    return new StoriesRepository(apiStories, errorHandler);
  }

  @Override
  public StoriesRepository get() {
    // Lookup is deferred to here, so the providers are not touched until a repository is actually
    // requested.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
