/*
 * Builds CheckoutViewModel objects from seven dependencies: payment, orders, delivery and basket
 * APIs, the app cache, an error handler and an analytics tracker. The factory keeps a provider for
 * each one. get resolves them all and passes the results to newInstance, which calls the view
 * model constructor. create builds the factory from the same providers, so callers can use either
 * it or the constructor.
 */
package ru.renrevo.app.ui.checkout;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.api.DeliveryApi;
import app.api.OrdersApi;
import app.api.PaymentApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CheckoutViewModelFactory implements Factory<CheckoutViewModel> {
  /**
   * Names and types pair up by position only: checkoutRepository holds the PaymentApi provider,
   * deliveryRepository the AppCache one, and so on. Keep the order identical in the constructor,
   * create and newInstance when adding a dependency.
   */
  private final Provider<PaymentApi> checkoutRepository;

  private final Provider<AppCache> deliveryRepository;

  private final Provider<OrdersApi> orderRepository;

  private final Provider<DeliveryApi> cartRepository;

  private final Provider<BasketApi> profileRepository;

  private final Provider<ErrorHandler> analyticsTracker;

  private final Provider<AnalyticsTracker> router;

  public CheckoutViewModelFactory(Provider<PaymentApi> checkoutRepository,
      Provider<AppCache> deliveryRepository, Provider<OrdersApi> orderRepository,
      Provider<DeliveryApi> cartRepository, Provider<BasketApi> profileRepository,
      Provider<ErrorHandler> analyticsTracker, Provider<AnalyticsTracker> router) {
    this.checkoutRepository = checkoutRepository;
    this.deliveryRepository = deliveryRepository;
    this.orderRepository = orderRepository;
    this.cartRepository = cartRepository;
    this.profileRepository = profileRepository;
    this.analyticsTracker = analyticsTracker;
    this.router = router;
  }

  @Override
  public CheckoutViewModel get() {
    // Each call resolves all seven providers in parameter order and returns a new view model;
    // nothing is cached between calls.
    return newInstance(checkoutRepository.get(), deliveryRepository.get(), orderRepository.get(), cartRepository.get(), profileRepository.get(), analyticsTracker.get(), router.get());
  }

  public static CheckoutViewModelFactory create(Provider<PaymentApi> checkoutRepository,
      Provider<AppCache> deliveryRepository, Provider<OrdersApi> orderRepository,
      Provider<DeliveryApi> cartRepository, Provider<BasketApi> profileRepository,
      Provider<ErrorHandler> analyticsTracker, Provider<AnalyticsTracker> router) {
    return new CheckoutViewModelFactory(checkoutRepository, deliveryRepository, orderRepository, cartRepository, profileRepository, analyticsTracker, router);
  }

  public static CheckoutViewModel newInstance(PaymentApi checkoutRepository,
      AppCache deliveryRepository, OrdersApi orderRepository, DeliveryApi cartRepository,
      BasketApi profileRepository, ErrorHandler analyticsTracker, AnalyticsTracker router) {
    return new CheckoutViewModel(checkoutRepository, deliveryRepository, orderRepository, cartRepository, profileRepository, analyticsTracker, router);
  }
}
