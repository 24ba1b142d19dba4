/*
 * Creates MyAddressListViewModel instances from four dependencies: DeliveryApi, UserApi, BasketApi
 * and ErrorHandler. create stores one provider for each. get pulls a value from every provider and
 * passes them to newInstance, which calls the constructor. Callers that already hold the
 * dependencies can call newInstance directly. Nothing is cached here, so each get builds a new
 * view model.
 */
package ru.renrevo.app.ui.delivery.myaddresslist;

import app.api.BasketApi;
import app.api.DeliveryApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyAddressListViewModelFactory implements Factory<MyAddressListViewModel> {
  private final Provider<DeliveryApi> deliveryRepositoryProvider;

  private final Provider<UserApi> userSessionProvider;

  private final Provider<BasketApi> addressRepositoryProvider;

  private final Provider<ErrorHandler> deliveryConfigProvider;

  public MyAddressListViewModelFactory(Provider<DeliveryApi> deliveryRepositoryProvider,
      Provider<UserApi> userSessionProvider, Provider<BasketApi> addressRepositoryProvider,
      Provider<ErrorHandler> deliveryConfigProvider) {
    this.deliveryRepositoryProvider = deliveryRepositoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.deliveryConfigProvider = deliveryConfigProvider;
  }

  @Override
  public MyAddressListViewModel get() {
    // Every provider is queried again on each call, so whether dependencies are shared between
    // view models depends on how each provider is scoped. The argument order has to match
    // newInstance's parameters.
    return newInstance(deliveryRepositoryProvider.get(), userSessionProvider.get(), addressRepositoryProvider.get(), deliveryConfigProvider.get());
  }

  public static MyAddressListViewModelFactory create(
      Provider<DeliveryApi> deliveryRepositoryProvider,
      Provider<UserApi> userSessionProvider, Provider<BasketApi> addressRepositoryProvider,
      Provider<ErrorHandler> deliveryConfigProvider) {
    return new MyAddressListViewModelFactory(deliveryRepositoryProvider, userSessionProvider, addressRepositoryProvider, deliveryConfigProvider);
  }

  /**
   * Passes its arguments to the constructor in the same order, with no null checks of its own.
   */
  public static MyAddressListViewModel newInstance(DeliveryApi deliveryRepository,
      UserApi userSession, BasketApi addressRepository, ErrorHandler deliveryConfig) {
    return new MyAddressListViewModel(deliveryRepository, userSession, addressRepository, deliveryConfig);
  }
}
