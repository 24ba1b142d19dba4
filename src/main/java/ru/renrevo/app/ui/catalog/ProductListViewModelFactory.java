package ru.renrevo.app.ui.catalog;

import android.content.SharedPreferences;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import error.ErrorHandler;

import dagger.internal.Factory;

/**
 * Produces CatalogViewModel. CatalogViewModelFactory in this package takes the same six providers
 * but builds CatalogListViewModel, so check the produced type before using one in place of the
 * other.
 */
public final class ProductListViewModelFactory implements Factory<CatalogViewModel> {
  private final Provider<CatalogApi> catalogApiProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProductListViewModelFactory(Provider<CatalogApi> catalogApiProvider,
      Provider<BasketApi> basketApiProvider, Provider<BeamApi> beamApiProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.catalogApiProvider = catalogApiProvider;
    this.basketApiProvider = basketApiProvider;
    this.beamApiProvider = beamApiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.appCacheProvider = appCacheProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call reads all six providers in argument order and returns a new view model.
   */
  @Override
  public CatalogViewModel get() {
    return newInstance(catalogApiProvider.get(), basketApiProvider.get(), beamApiProvider.get(), errorHandlerProvider.get(), appCacheProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProductListViewModelFactory create(Provider<CatalogApi> catalogApiProvider,
      Provider<BasketApi> basketApiProvider, Provider<BeamApi> beamApiProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProductListViewModelFactory(catalogApiProvider, basketApiProvider, beamApiProvider, errorHandlerProvider, appCacheProvider, sharedPreferencesProvider);
  }

  /**
   * Parameter order follows the CatalogViewModel constructor. The six types are all different, so
   * swapped arguments fail to compile.
   */
  public static CatalogViewModel newInstance(CatalogApi catalogApi, BasketApi basketApi,
      BeamApi beamApi, ErrorHandler errorHandler, AppCache appCache,
      SharedPreferences sharedPreferences) {
    return new CatalogViewModel(catalogApi, basketApi, beamApi, errorHandler, appCache, sharedPreferences);
  }
}
