/*
 * Builds TimeSlotViewModel instances from four providers. create wraps the providers in a new
 * factory, get pulls one value from each provider and passes them to newInstance, and newInstance
 * calls the constructor directly. newInstance can also be called on its own when the four
 * dependencies are already resolved.
 */
package ru.renrevo.app.ui.basket.time;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.DeliveryApi;
import app.api.OrdersApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TimeSlotViewModelFactory implements Factory<TimeSlotViewModel> {
  /**
   * Supplies the OrdersApi that becomes the first constructor argument; the next three fields
   * supply the DeliveryApi, ErrorHandler and AppCache, in that order.
   */
  private final Provider<OrdersApi> slotRepositoryProvider;

  private final Provider<DeliveryApi> timeFormatterProvider;

  private final Provider<ErrorHandler> resourceProviderProvider;

  private final Provider<AppCache> sharedRepositoryProvider;

  public TimeSlotViewModelFactory(Provider<OrdersApi> slotRepositoryProvider,
      Provider<DeliveryApi> timeFormatterProvider, Provider<ErrorHandler> resourceProviderProvider,
      Provider<AppCache> sharedRepositoryProvider) {
    this.slotRepositoryProvider = slotRepositoryProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sharedRepositoryProvider = sharedRepositoryProvider;
  }

  @Override
  public TimeSlotViewModel get() {
    // Every call asks each provider again, so whether the arguments are shared or fresh depends on
    // the providers' own scoping; argument order must match the constructor.
    return newInstance(slotRepositoryProvider.get(), timeFormatterProvider.get(), resourceProviderProvider.get(), sharedRepositoryProvider.get());
  }

  public static TimeSlotViewModelFactory create(
      Provider<OrdersApi> slotRepositoryProvider,
      Provider<DeliveryApi> timeFormatterProvider,
      Provider<ErrorHandler> resourceProviderProvider,
      Provider<AppCache> sharedRepositoryProvider) {
    return new TimeSlotViewModelFactory(slotRepositoryProvider, timeFormatterProvider, resourceProviderProvider, sharedRepositoryProvider);
  }

  public static TimeSlotViewModel newInstance(OrdersApi slotRepository, DeliveryApi timeFormatter,
      ErrorHandler resourceProvider, AppCache sharedRepository) {
    return new TimeSlotViewModel(slotRepository, timeFormatter, resourceProvider, sharedRepository);
  }
}
