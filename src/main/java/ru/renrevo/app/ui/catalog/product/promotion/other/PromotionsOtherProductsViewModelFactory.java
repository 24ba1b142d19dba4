/*
 * Creates PromotionsOtherProductsViewModel instances from seven dependencies: the Application and
 * the BasketApi, FavoritesApi, BeamApi, UserApi, OrdersApi and CatalogApi services. create wraps
 * seven providers in a factory. get() resolves each provider and passes the results to
 * newInstance, which calls the view model constructor with the same argument order. Nothing is
 * cached here, so every get() call constructs a new view model.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other;

import android.app.Application;

import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PromotionsOtherProductsViewModelFactory implements Factory<PromotionsOtherProductsViewModel> {
  private final Provider<Application> applicationProvider;
  private final Provider<BasketApi> serviceProvider;
  private final Provider<FavoritesApi> repositoryProvider;
  private final Provider<BeamApi> promotionRepositoryProvider;
  private final Provider<UserApi> cartProvider;
  private final Provider<OrdersApi> favoritesProvider;
  private final Provider<CatalogApi> productRepositoryProvider;

  public PromotionsOtherProductsViewModelFactory(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider,
      Provider<FavoritesApi> repositoryProvider,
      Provider<BeamApi> promotionRepositoryProvider,
      Provider<UserApi> cartProvider,
      Provider<OrdersApi> favoritesProvider,
      Provider<CatalogApi> productRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.cartProvider = cartProvider;
    this.favoritesProvider = favoritesProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public PromotionsOtherProductsViewModel get() {
    // Every provider is read again on each call, so whether the services are shared between view
    // models depends on the providers supplied, not on this class.
    return newInstance(applicationProvider.get(), serviceProvider.get(), repositoryProvider.get(), promotionRepositoryProvider.get(), cartProvider.get(), favoritesProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor, taking the providers in the same order.
   */
  public static PromotionsOtherProductsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider,
      Provider<FavoritesApi> repositoryProvider,
      Provider<BeamApi> promotionRepositoryProvider,
      Provider<UserApi> cartProvider,
      Provider<OrdersApi> favoritesProvider,
      Provider<CatalogApi> productRepositoryProvider) {
    return new PromotionsOtherProductsViewModelFactory(applicationProvider, serviceProvider, repositoryProvider, promotionRepositoryProvider, cartProvider, favoritesProvider, productRepositoryProvider);
  }

  /**
   * Builds a view model from values a caller already holds, without providers. The seven parameter
   * types are distinct, so passing them in the wrong order fails to compile.
   */
  public static PromotionsOtherProductsViewModel newInstance(Application application,
      BasketApi service, FavoritesApi repository,
      BeamApi promotionRepository, UserApi cart, OrdersApi favorites,
      CatalogApi productRepository) {
    return new PromotionsOtherProductsViewModel(application, service, repository, promotionRepository, cart, favorites, productRepository);
  }
}
