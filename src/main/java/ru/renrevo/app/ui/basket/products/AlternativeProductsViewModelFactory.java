/*
 * Creates AlternativeProductsViewModel instances from seven providers: the Application plus a
 * BasketApi, UserApi, FavoritesApi, BeamApi, OrdersApi and AppCache. get() reads every provider
 * once and passes the values, in that order, through newInstance to the view model constructor.
 * create only wraps the constructor. Nothing is kept between calls, so each get() yields a new
 * view model.
 */
package ru.renrevo.app.ui.basket.products;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlternativeProductsViewModelFactory implements Factory<AlternativeProductsViewModel> {
  private final Provider<Application> application;

  private final Provider<BasketApi> basketRepository;

  /**
   * Field names describe other roles than their types. productListRepository holds the UserApi
   * provider, priceCalculator the FavoritesApi, deliveryRepository the BeamApi and quantityUseCase
   * the OrdersApi. The type, not the name, decides which constructor argument each field fills.
   */
  private final Provider<UserApi> productListRepository;

  private final Provider<FavoritesApi> priceCalculator;

  private final Provider<BeamApi> deliveryRepository;

  private final Provider<OrdersApi> quantityUseCase;

  private final Provider<AppCache> shopRepository;

  public AlternativeProductsViewModelFactory(Provider<Application> application,
      Provider<BasketApi> basketRepository, Provider<UserApi> productListRepository,
      Provider<FavoritesApi> priceCalculator, Provider<BeamApi> deliveryRepository,
      Provider<OrdersApi> quantityUseCase, Provider<AppCache> shopRepository) {
    this.application = application;
    this.basketRepository = basketRepository;
    this.productListRepository = productListRepository;
    this.priceCalculator = priceCalculator;
    this.deliveryRepository = deliveryRepository;
    this.quantityUseCase = quantityUseCase;
    this.shopRepository = shopRepository;
  }

  public static AlternativeProductsViewModelFactory create(Provider<Application> application,
      Provider<BasketApi> basketRepository, Provider<UserApi> productListRepository,
      Provider<FavoritesApi> priceCalculator, Provider<BeamApi> deliveryRepository,
      Provider<OrdersApi> quantityUseCase, Provider<AppCache> shopRepository) {
    return new AlternativeProductsViewModelFactory(application, basketRepository, productListRepository, priceCalculator, deliveryRepository, quantityUseCase, shopRepository);
  }

  /**
   * Parameters must stay in the view model constructor's order. All seven types differ, so a
   * misordered call does not compile.
   */
  public static AlternativeProductsViewModel newInstance(Application application,
      BasketApi basketRepository, UserApi productListRepository, FavoritesApi priceCalculator,
      BeamApi deliveryRepository, OrdersApi quantityUseCase, AppCache shopRepository) {
    return new AlternativeProductsViewModel(application, basketRepository, productListRepository, priceCalculator, deliveryRepository, quantityUseCase, shopRepository);
  }

  @Override
  public AlternativeProductsViewModel get() {
    return newInstance(application.get(), basketRepository.get(), productListRepository.get(), priceCalculator.get(), deliveryRepository.get(), quantityUseCase.get(), shopRepository.get());
  }
}
