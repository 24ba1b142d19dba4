/*
 * Supplies GiftCardRepository objects for dependency injection from an ApiGiftCard, a QrCodeCache
 * and an ErrorHandler. get() queries the three providers per call and passes their values to
 * newInstance, which makes a new repository each time.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import app.cache.QrCodeCache;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiGiftCard;

import dagger.internal.Factory;

public final class GiftCardRepositoryFactory implements Factory<GiftCardRepository> {
  private final Provider<ApiGiftCard> apiProvider;

  /**
   * Holds the QrCodeCache provider; ProfileRepository takes a QrCodeCache too, and whether both
   * receive the same cache is up to that provider.
   */
  private final Provider<QrCodeCache> dispatcherProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public GiftCardRepositoryFactory(Provider<ApiGiftCard> apiProvider,
      Provider<QrCodeCache> dispatcherProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static GiftCardRepositoryFactory create(Provider<ApiGiftCard> apiProvider,
      Provider<QrCodeCache> dispatcherProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new GiftCardRepositoryFactory(apiProvider, dispatcherProvider, errorHandlerProvider);
  }

  public static GiftCardRepository newInstance(ApiGiftCard api, QrCodeCache dispatcher,
      ErrorHandler errorHandler) {
    return new GiftCardRepository(api, dispatcher, errorHandler);
  }

  @Override
  public GiftCardRepository get() {
    // Providers are queried left to right in constructor order; the distinct types mean a swapped
    // order would not compile.
    return newInstance(apiProvider.get(), dispatcherProvider.get(), errorHandlerProvider.get());
  }
}
