/*
 * Builds SelectMethodViewModel objects from eight dependencies: the basket, delivery, shop, user
 * and orders APIs, an error handler, the app cache and an analytics tracker. Each is held as a
 * provider. get resolves them and passes the values to newInstance, which calls the view model
 * constructor. create builds the factory from the same providers.
 */
package ru.renrevo.app.ui.delivery.dialog;

import app.analytics.ErrorHandler;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.api.DeliveryApi;
import app.api.OrdersApi;
import app.api.ShopsApi;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelectMethodViewModelFactory implements Factory<SelectMethodViewModel> {
  /**
   * The eight fields, the constructor parameters and the newInstance parameters share one order.
   * The view model constructor takes its arguments by position, so adding or moving a dependency
   * means changing all four places consistently.
   */
  private final Provider<BasketApi> cartRepository;

  private final Provider<DeliveryApi> cityRepository;

  private final Provider<ShopsApi> streetRepository;

  private final Provider<UserApi> regionRepository;

  private final Provider<ErrorHandler> analyticsTracker;

  private final Provider<OrdersApi> paymentRepository;

  private final Provider<AppCache> deliveryRepository;

  /**
   * Holds the AnalyticsTracker provider; it is resolved last in get and passed as the final
   * constructor argument.
   */
  private final Provider<AnalyticsTracker> router;

  public SelectMethodViewModelFactory(Provider<BasketApi> cartRepository,
      Provider<DeliveryApi> cityRepository, Provider<ShopsApi> streetRepository,
      Provider<UserApi> regionRepository, Provider<ErrorHandler> analyticsTracker,
      Provider<OrdersApi> paymentRepository, Provider<AppCache> deliveryRepository,
      Provider<AnalyticsTracker> router) {
    this.cartRepository = cartRepository;
    this.cityRepository = cityRepository;
    this.streetRepository = streetRepository;
    this.regionRepository = regionRepository;
    this.analyticsTracker = analyticsTracker;
    this.paymentRepository = paymentRepository;
    this.deliveryRepository = deliveryRepository;
    this.router = router;
  }

  @Override
  public SelectMethodViewModel get() {
    // Each call resolves all eight providers left to right and constructs a new view model;
    // nothing is cached.
    return newInstance(cartRepository.get(), cityRepository.get(), streetRepository.get(), regionRepository.get(), analyticsTracker.get(), paymentRepository.get(), deliveryRepository.get(), router.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory on each call.
   */
  public static SelectMethodViewModelFactory create(Provider<BasketApi> cartRepository,
      Provider<DeliveryApi> cityRepository, Provider<ShopsApi> streetRepository,
      Provider<UserApi> regionRepository, Provider<ErrorHandler> analyticsTracker,
      Provider<OrdersApi> paymentRepository, Provider<AppCache> deliveryRepository,
      Provider<AnalyticsTracker> router) {
    return new SelectMethodViewModelFactory(cartRepository, cityRepository, streetRepository, regionRepository, analyticsTracker, paymentRepository, deliveryRepository, router);
  }

  public static SelectMethodViewModel newInstance(BasketApi cartRepository,
      DeliveryApi cityRepository, ShopsApi streetRepository, UserApi regionRepository,
      ErrorHandler analyticsTracker, OrdersApi paymentRepository, AppCache deliveryRepository,
      AnalyticsTracker router) {
    return new SelectMethodViewModel(cartRepository, cityRepository, streetRepository, regionRepository, analyticsTracker, paymentRepository, deliveryRepository, router);
  }
}
