/*
 * Supplies DeliveryRepository objects for dependency injection from an ApiDelivery and an
 * ErrorHandler. Each get() queries both providers, API first, and newInstance constructs a fresh
 * repository from the results.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiDelivery;

import dagger.internal.Factory;

public final class DeliveryRepositoryFactory implements Factory<DeliveryRepository> {
  private final Provider<ApiDelivery> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public DeliveryRepositoryFactory(Provider<ApiDelivery> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static DeliveryRepositoryFactory create(Provider<ApiDelivery> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new DeliveryRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static DeliveryRepository newInstance(ApiDelivery api, ErrorHandler errorHandler) {
    return new DeliveryRepository(api, errorHandler);
  }

  @Override
  public DeliveryRepository get() {
    // Nothing is cached, so two calls return two distinct repositories even if the providers
    // return shared objects.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
