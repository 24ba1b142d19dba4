/*
 * Creates PromotionProductsViewModel instances from an Application and seven app.api services. The
 * constructor stores the Providers, which are resolved only when get() runs. The results go to
 * newInstance, which calls the view model constructor. create() wraps the constructor, and
 * newInstance serves callers that already hold the dependencies.
 */
package ru.renrevo.app.ui.catalog.product.promotion;

import android.app.Application;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

public final class PromotionProductsViewModelFactory implements dagger.internal.Factory<PromotionProductsViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * This constructor starts with BasketApi and FavoritesApi and puts CatalogApi near the end,
   * unlike the other two view model factories, so arguments must follow this class's own order.
   */
  private final Provider<BasketApi> productsRepositoryProvider;

  private final Provider<FavoritesApi> interactorProvider;

  private final Provider<UserApi> mapperProvider;

  private final Provider<BeamApi> promotionRepositoryProvider;

  private final Provider<OrdersApi> sorterProvider;

  private final Provider<CatalogApi> feedRepositoryProvider;

  private final Provider<AppCache> analyticsProvider;

  public PromotionProductsViewModelFactory(Provider<Application> applicationProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<FavoritesApi> interactorProvider,
      Provider<UserApi> mapperProvider, Provider<BeamApi> promotionRepositoryProvider,
      Provider<OrdersApi> sorterProvider, Provider<CatalogApi> feedRepositoryProvider,
      Provider<AppCache> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.interactorProvider = interactorProvider;
    this.mapperProvider = mapperProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.sorterProvider = sorterProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PromotionProductsViewModel get() {
    // Each call resolves all eight Providers again, in newInstance's order; whether view models
    // share services depends on how the Providers are scoped.
    return newInstance(applicationProvider.get(), productsRepositoryProvider.get(), interactorProvider.get(), mapperProvider.get(), promotionRepositoryProvider.get(), sorterProvider.get(), feedRepositoryProvider.get(), analyticsProvider.get());
  }

  public static PromotionProductsViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<BasketApi> productsRepositoryProvider, Provider<FavoritesApi> interactorProvider,
      Provider<UserApi> mapperProvider, Provider<BeamApi> promotionRepositoryProvider,
      Provider<OrdersApi> sorterProvider, Provider<CatalogApi> feedRepositoryProvider,
      Provider<AppCache> analyticsProvider) {
    // Arguments follow the constructor's order; the distinct Provider type arguments make any swap
    // a compile error.
    return new PromotionProductsViewModelFactory(applicationProvider, productsRepositoryProvider, interactorProvider, mapperProvider, promotionRepositoryProvider, sorterProvider, feedRepositoryProvider, analyticsProvider);
  }

  public static PromotionProductsViewModel newInstance(Application application,
      BasketApi productsRepository, FavoritesApi interactor, UserApi mapper,
      BeamApi promotionRepository, OrdersApi sorter, CatalogApi feedRepository,
      AppCache analytics) {
    // No null checks happen here; each value goes to the view model as the Provider returned it.
    return new PromotionProductsViewModel(application, productsRepository, interactor, mapper, promotionRepository, sorter, feedRepository, analytics);
  }
}
