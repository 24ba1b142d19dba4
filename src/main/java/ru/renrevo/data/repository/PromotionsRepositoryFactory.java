/*
 * Supplies PromotionsRepository objects for dependency injection from an ApiOffers and an
 * ErrorHandler. get() queries both providers at call time and passes the results to newInstance,
 * which constructs a new repository.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiOffers;

import dagger.internal.Factory;

public final class PromotionsRepositoryFactory implements Factory<PromotionsRepository> {
  private final Provider<ApiOffers> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PromotionsRepositoryFactory(Provider<ApiOffers> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static PromotionsRepositoryFactory create(Provider<ApiOffers> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PromotionsRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static PromotionsRepository newInstance(ApiOffers api, ErrorHandler errorHandler) {
    return new PromotionsRepository(api, errorHandler);
  }

  @Override
  public PromotionsRepository get() {
    // Each call resolves the providers afresh and builds another repository; any sharing comes
    // from the provider bindings.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
