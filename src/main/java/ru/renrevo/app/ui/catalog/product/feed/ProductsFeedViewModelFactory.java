/*
 * Creates ProductsFeedViewModel instances from an Application and seven app.api services. The
 * constructor only stores Providers. get() resolves every Provider at call time and passes the
 * results to newInstance, which calls the view model constructor. create() is a static shortcut
 * for the constructor, and newInstance lets callers that already hold the dependencies build a
 * view model without Providers.
 */
package ru.renrevo.app.ui.catalog.product.feed;

import android.app.Application;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

public final class ProductsFeedViewModelFactory implements dagger.internal.Factory<ProductsFeedViewModel> {
  /**
   * The type argument, not the field name, decides which service each Provider holds;
   * mapperProvider, for example, supplies a UserApi.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<CatalogApi> feedRepositoryProvider;

  private final Provider<BasketApi> productsRepositoryProvider;

  private final Provider<UserApi> mapperProvider;

  private final Provider<FavoritesApi> interactorProvider;

  private final Provider<OrdersApi> sorterProvider;

  private final Provider<BeamApi> promotionRepositoryProvider;

  private final Provider<AppCache> analyticsProvider;

  public ProductsFeedViewModelFactory(Provider<Application> applicationProvider,
      Provider<CatalogApi> feedRepositoryProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<UserApi> mapperProvider,
      Provider<FavoritesApi> interactorProvider, Provider<OrdersApi> sorterProvider,
      Provider<BeamApi> promotionRepositoryProvider, Provider<AppCache> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.interactorProvider = interactorProvider;
    this.sorterProvider = sorterProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProductsFeedViewModel get() {
    // Each call resolves all eight Providers again, in the order newInstance declares its
    // parameters, so whether view models share services depends on how those Providers are scoped.
    return newInstance(applicationProvider.get(), feedRepositoryProvider.get(), productsRepositoryProvider.get(), mapperProvider.get(), interactorProvider.get(), sorterProvider.get(), promotionRepositoryProvider.get(), analyticsProvider.get());
  }

  public static ProductsFeedViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<CatalogApi> feedRepositoryProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<UserApi> mapperProvider,
      Provider<FavoritesApi> interactorProvider, Provider<OrdersApi> sorterProvider,
      Provider<BeamApi> promotionRepositoryProvider, Provider<AppCache> analyticsProvider) {
    // Arguments are forwarded in constructor order; since each Provider has a different type
    // argument, a swapped argument fails to compile rather than being passed to the wrong
    // parameter.
    return new ProductsFeedViewModelFactory(applicationProvider, feedRepositoryProvider, productsRepositoryProvider, mapperProvider, interactorProvider, sorterProvider, promotionRepositoryProvider, analyticsProvider);
  }

  public static ProductsFeedViewModel newInstance(Application application,
      CatalogApi feedRepository, BasketApi productsRepository, UserApi mapper,
      FavoritesApi interactor, OrdersApi sorter, BeamApi promotionRepository,
      AppCache analytics) {
    // No null checks are done here; whatever the Providers returned reaches the view model
    // constructor as is.
    return new ProductsFeedViewModel(application, feedRepository, productsRepository, mapper, interactor, sorter, promotionRepository, analytics);
  }
}
