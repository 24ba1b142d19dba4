/*
 * Supplies FeedbackRepository objects for dependency injection from an ApiCommonData and an
 * ErrorHandler. get() resolves both providers on each call and newInstance constructs a fresh
 * repository from them.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;

import dagger.internal.Factory;

public final class FeedbackRepositoryFactory implements Factory<FeedbackRepository> {
  private final Provider<ApiCommonData> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public FeedbackRepositoryFactory(Provider<ApiCommonData> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static FeedbackRepositoryFactory create(Provider<ApiCommonData> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new FeedbackRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static FeedbackRepository newInstance(ApiCommonData api, ErrorHandler errorHandler) {
    return new FeedbackRepository(api, errorHandler);
  }

  @Override
  public FeedbackRepository get() {
    // ContentRepository takes the same two types; whether they share an ApiCommonData depends on
    // the provider bound, not this factory.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
