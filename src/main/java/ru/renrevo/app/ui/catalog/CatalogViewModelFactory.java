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
 * Builds CatalogListViewModel, not CatalogViewModel. The six providers match
 * ProductListViewModelFactory's exactly, so only the produced type tells the two apart.
 */
public final class CatalogViewModelFactory implements Factory<CatalogListViewModel> {
  private final Provider<CatalogApi> catalogApiProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CatalogViewModelFactory(Provider<CatalogApi> catalogApiProvider,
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
   * Every call reads all six providers, left to right, and constructs a new view model.
   */
  @Override
  public CatalogListViewModel get() {
    return newInstance(catalogApiProvider.get(), basketApiProvider.get(), beamApiProvider.get(), errorHandlerProvider.get(), appCacheProvider.get(), sharedPreferencesProvider.get());
  }

  public static CatalogViewModelFactory create(Provider<CatalogApi> catalogApiProvider,
      Provider<BasketApi> basketApiProvider, Provider<BeamApi> beamApiProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CatalogViewModelFactory(catalogApiProvider, basketApiProvider, beamApiProvider, errorHandlerProvider, appCacheProvider, sharedPreferencesProvider);
  }

  /**
   * Parameter order follows the CatalogListViewModel constructor. All six types are distinct, so a
   * mismatch fails to compile.
   */
  public static CatalogListViewModel newInstance(CatalogApi catalogApi, BasketApi basketApi,
      BeamApi beamApi, ErrorHandler errorHandler, AppCache appCache,
      SharedPreferences sharedPreferences) {
    return new CatalogListViewModel(catalogApi, basketApi, beamApi, errorHandler, appCache, sharedPreferences);
  }
}
