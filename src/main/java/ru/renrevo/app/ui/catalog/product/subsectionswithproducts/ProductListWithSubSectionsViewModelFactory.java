package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import android.app.Application;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import errors.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the sub-section product list view model. It holds nine providers, one per constructor
 * argument, and none is resolved before get().
 */
public final class ProductListWithSubSectionsViewModelFactory implements Factory<ProductListWithSubSectionsViewModel> {
  private final Provider<Application> applicationProvider;
  private final Provider<BasketApi> serviceProvider;
  private final Provider<FavoritesApi> repositoryProvider;
  private final Provider<BeamApi> promotionRepositoryProvider;
  private final Provider<UserApi> cartProvider;
  private final Provider<OrdersApi> favoritesProvider;
  private final Provider<AppCache> wishlistProvider;
  private final Provider<CatalogApi> productRepositoryProvider;
  private final Provider<ErrorHandler> sessionProvider;

  public ProductListWithSubSectionsViewModelFactory(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider,
      Provider<FavoritesApi> repositoryProvider,
      Provider<BeamApi> promotionRepositoryProvider,
      Provider<UserApi> cartProvider,
      Provider<OrdersApi> favoritesProvider,
      Provider<AppCache> wishlistProvider,
      Provider<CatalogApi> productRepositoryProvider,
      Provider<ErrorHandler> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.promotionRepositoryProvider = promotionRepositoryProvider;
    this.cartProvider = cartProvider;
    this.favoritesProvider = favoritesProvider;
    this.wishlistProvider = wishlistProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ProductListWithSubSectionsViewModel get() {
    // Each call resolves all nine providers and constructs a new view model. The argument order
    // here must match newInstance exactly.
    return newInstance(applicationProvider.get(), serviceProvider.get(), repositoryProvider.get(), promotionRepositoryProvider.get(), cartProvider.get(), favoritesProvider.get(), wishlistProvider.get(), productRepositoryProvider.get(), sessionProvider.get());
  }

  /**
   * Only wraps the providers. Construction is deferred to get().
   */
  public static ProductListWithSubSectionsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<BasketApi> serviceProvider,
      Provider<FavoritesApi> repositoryProvider,
      Provider<BeamApi> promotionRepositoryProvider,
      Provider<UserApi> cartProvider,
      Provider<OrdersApi> favoritesProvider,
      Provider<AppCache> wishlistProvider,
      Provider<CatalogApi> productRepositoryProvider,
      Provider<ErrorHandler> sessionProvider) {
    return new ProductListWithSubSectionsViewModelFactory(applicationProvider, serviceProvider, repositoryProvider, promotionRepositoryProvider, cartProvider, favoritesProvider, wishlistProvider, productRepositoryProvider, sessionProvider);
  }

  /**
   * Builds the view model from ready instances. Parameter order mirrors the
   * ProductListWithSubSectionsViewModel constructor, ending with the error handler.
   */
  public static ProductListWithSubSectionsViewModel newInstance(Application application,
      BasketApi service, FavoritesApi repository,
      BeamApi promotionRepository, UserApi cart, OrdersApi favorites,
      AppCache wishlist, CatalogApi productRepository, ErrorHandler session) {
    return new ProductListWithSubSectionsViewModel(application, service, repository, promotionRepository, cart, favorites, wishlist, productRepository, session);
  }
}
