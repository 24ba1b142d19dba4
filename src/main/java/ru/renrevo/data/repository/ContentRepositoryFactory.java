/*
 * Supplies ContentRepository objects for dependency injection from an ApiCommonData and an
 * ErrorHandler. get() resolves both providers at call time and passes the results to newInstance,
 * building a new repository each time.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;

import dagger.internal.Factory;

public final class ContentRepositoryFactory implements Factory<ContentRepository> {
  private final Provider<ApiCommonData> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public ContentRepositoryFactory(Provider<ApiCommonData> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static ContentRepositoryFactory create(Provider<ApiCommonData> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ContentRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static ContentRepository newInstance(ApiCommonData api, ErrorHandler errorHandler) {
    return new ContentRepository(api, errorHandler);
  }

  @Override
  public ContentRepository get() {
    // FeedbackRepository and ShopRepository also take ApiCommonData; whether they get the same
    // object is decided by the provider supplied, not here.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
