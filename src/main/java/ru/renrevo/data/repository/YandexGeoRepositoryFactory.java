/*
 * Supplies YandexGeoRepository objects for dependency injection from an ApiYandexGeo and an
 * ErrorHandler. get() resolves both providers per call and passes them to newInstance, which
 * constructs a fresh repository.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiYandexGeo;

import dagger.internal.Factory;

public final class YandexGeoRepositoryFactory implements Factory<YandexGeoRepository> {
  private final Provider<ApiYandexGeo> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public YandexGeoRepositoryFactory(Provider<ApiYandexGeo> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static YandexGeoRepositoryFactory create(Provider<ApiYandexGeo> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new YandexGeoRepositoryFactory(apiProvider, errorHandlerProvider);
  }

  public static YandexGeoRepository newInstance(ApiYandexGeo api, ErrorHandler errorHandler) {
    return new YandexGeoRepository(api, errorHandler);
  }

  @Override
  public YandexGeoRepository get() {
    // The API provider is queried before the ErrorHandler one; each call yields a separate
    // repository instance.
    return newInstance(apiProvider.get(), errorHandlerProvider.get());
  }
}
