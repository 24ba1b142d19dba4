package ru.renrevo.data.repository;

import errors.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiCommonData;

import w7.d_2;

/**
 * Builds a FeedbackRepository from ApiCommonData and an ErrorHandler, taken from providers on
 * every get().
 */
public final class FeedbackRepositoryFactory implements d_2<FeedbackRepository> {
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

  /**
   * Parameter order must match the FeedbackRepository constructor: API first, then error handler.
   */
  public static FeedbackRepository newInstance(ApiCommonData api, ErrorHandler errorHandler) {
    return new FeedbackRepository(api, errorHandler);
  }

  @Override
  public FeedbackRepository get() {
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
