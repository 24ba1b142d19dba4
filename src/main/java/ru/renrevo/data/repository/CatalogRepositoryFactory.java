/*
 * Supplies CatalogRepository objects for dependency injection from an ApiCatalog, a
 * CategoriesCache and an ErrorHandler. get() resolves all three providers on every call and
 * newInstance builds a fresh repository from them.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import app.cache.CategoriesCache;

import ru.renrevo.data.network.api.ApiCatalog;

import dagger.internal.Factory;

public final class CatalogRepositoryFactory implements Factory<CatalogRepository> {
  private final Provider<ApiCatalog> apiProvider;

  /**
   * Holds the CategoriesCache provider; the value passed is a CategoriesCache, not a dispatcher.
   */
  private final Provider<CategoriesCache> dispatcherProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public CatalogRepositoryFactory(Provider<ApiCatalog> apiProvider,
      Provider<CategoriesCache> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CatalogRepositoryFactory create(Provider<ApiCatalog> apiProvider,
      Provider<CategoriesCache> dispatcherProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new CatalogRepositoryFactory(apiProvider, dispatcherProvider, errorHandlerProvider);
  }

  public static CatalogRepository newInstance(ApiCatalog api, CategoriesCache dispatcher,
      ErrorHandler errorHandler) {
    return new CatalogRepository(api, dispatcher, errorHandler);
  }

  @Override
  public CatalogRepository get() {
    // Arguments are evaluated left to right, so providers are queried in constructor order; each
    // call yields a new repository instance.
    return newInstance(apiProvider.get(), dispatcherProvider.get(), errorHandlerProvider.get());
  }
}
