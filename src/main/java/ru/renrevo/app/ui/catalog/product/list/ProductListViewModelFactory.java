/*
 * Creates ProductListViewModel instances from an Application, SharedPreferences and seven app.api
 * services. The constructor only keeps the Providers. get() resolves all nine at call time and
 * hands them to newInstance, which invokes the view model constructor. create() wraps the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package ru.renrevo.app.ui.catalog.product.list;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

public final class ProductListViewModelFactory implements dagger.internal.Factory<ProductListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CatalogApi> feedRepositoryProvider;

  private final Provider<BasketApi> productsRepositoryProvider;

  private final Provider<UserApi> mapperProvider;

  private final Provider<FavoritesApi> interactorProvider;

  /**
   * The parameter order puts BeamApi before OrdersApi here, the reverse of
   * ProductsFeedViewModelFactory, so code moved between the two must follow each constructor's own
   * order.
   */
  private final Provider<BeamApi> promotionRepositoryProvider;

  private final Provider<OrdersApi> sorterProvider;

  /**
   * SharedPreferences is the one dependency this view model takes that the feed and promotion view
   * models do not.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppCache> analyticsProvider;

  public ProductListViewModelFactory(Provider<Application> applicationProvider,
      Provider<CatalogApi> feedRepositoryProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<UserApi> mapperProvider,
      Provider<FavoritesApi> interactorProvider,
      Provider<BeamApi> promotionRepositoryProvider, Provider<OrdersApi> sorterProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<AppCache> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.interactorProvider = interactorProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.sorterProvider = sorterProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProductListViewModel get() {
    // Every call resolves each Provider again in newInstance's parameter order, so whether
    // services are shared or fresh depends on the Providers' own scoping.
    return newInstance(applicationProvider.get(), feedRepositoryProvider.get(), productsRepositoryProvider.get(), mapperProvider.get(), interactorProvider.get(), promotionRepositoryProvider.get(), sorterProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static ProductListViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<CatalogApi> feedRepositoryProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<UserApi> mapperProvider,
      Provider<FavoritesApi> interactorProvider,
      Provider<BeamApi> promotionRepositoryProvider, Provider<OrdersApi> sorterProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<AppCache> analyticsProvider) {
    // Arguments are passed in the constructor's order; because every Provider has a distinct type
    // argument, a swap would not compile.
    return new ProductListViewModelFactory(applicationProvider, feedRepositoryProvider, productsRepositoryProvider, mapperProvider, interactorProvider, promotionRepositoryProvider, sorterProvider, preferencesProvider, analyticsProvider);
  }

  public static ProductListViewModel newInstance(Application application,
      CatalogApi feedRepository, BasketApi productsRepository, UserApi mapper,
      FavoritesApi interactor, BeamApi promotionRepository, OrdersApi sorter,
      SharedPreferences preferences, AppCache analytics) {
    // Values go to the view model unchecked; a null from any Provider reaches its constructor as
    // is.
    return new ProductListViewModel(application, feedRepository, productsRepository, mapper, interactor, promotionRepository, sorter, preferences, analytics);
  }
}
