/*
 * Builds OrderDetailsViewModel instances from six providers: AppCache, OrdersApi, YandexGeoApi,
 * BasketApi, DateFormatter and ErrorHandler. The constructor or the static create method only
 * stores them. get resolves each one and passes the results to newInstance, which calls the view
 * model constructor. Callers holding ready objects can call newInstance directly.
 */
package ru.renrevo.app.ui.order.details;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.OrdersApi;
import app.api.YandexGeoApi;

import ru.renrevo.app.data.service.DateFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderDetailsViewModelFactory implements Factory<OrderDetailsViewModel> {
  private final Provider<AppCache> repositoryProvider;

  private final Provider<OrdersApi> orderProvider;

  private final Provider<YandexGeoApi> deliveryProvider;

  private final Provider<BasketApi> basketProvider;

  private final Provider<DateFormatter> orderServiceProvider;

  private final Provider<ErrorHandler> interactorProvider;

  /**
   * Stores the six providers without calling them. The parameter order is cache, orders,
   * YandexGeoApi (deliveryProvider), basket, DateFormatter (orderServiceProvider), error handler,
   * and create and newInstance use the same order.
   */
  public OrderDetailsViewModelFactory(Provider<AppCache> repositoryProvider,
      Provider<OrdersApi> orderProvider, Provider<YandexGeoApi> deliveryProvider,
      Provider<BasketApi> basketProvider, Provider<DateFormatter> orderServiceProvider,
      Provider<ErrorHandler> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.orderProvider = orderProvider;
    this.deliveryProvider = deliveryProvider;
    this.basketProvider = basketProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.interactorProvider = interactorProvider;
  }

  public static OrderDetailsViewModelFactory create(Provider<AppCache> repositoryProvider,
      Provider<OrdersApi> orderProvider, Provider<YandexGeoApi> deliveryProvider,
      Provider<BasketApi> basketProvider, Provider<DateFormatter> orderServiceProvider,
      Provider<ErrorHandler> interactorProvider) {
    return new OrderDetailsViewModelFactory(repositoryProvider, orderProvider, deliveryProvider, basketProvider, orderServiceProvider, interactorProvider);
  }

  /**
   * Forwards its arguments unchanged and in the same order to the OrderDetailsViewModel
   * constructor. The DateFormatter arrives here as the orderService parameter.
   */
  public static OrderDetailsViewModel newInstance(AppCache repository, OrdersApi order,
      YandexGeoApi delivery, BasketApi basket, DateFormatter orderService,
      ErrorHandler interactor) {
    return new OrderDetailsViewModel(repository, order, delivery, basket, orderService, interactor);
  }

  @Override
  public OrderDetailsViewModel get() {
    // Resolves each provider once per call, left to right, so every get yields a new view model.
    return newInstance(repositoryProvider.get(), orderProvider.get(), deliveryProvider.get(), basketProvider.get(), orderServiceProvider.get(), interactorProvider.get());
  }
}
