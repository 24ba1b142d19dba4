/*
 * Builds OrderRepository instances for Dagger. get() fetches ApiOrder and then ErrorHandler from
 * the stored providers and passes them to newInstance, which calls the repository constructor. A
 * new repository comes back on each get(), because only the providers are kept here.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiOrder;

public final class OrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<ApiOrder> apiOrderProvider;

  private final Provider<ErrorHandler> coreProvider;

  public OrderRepositoryFactory(Provider<ApiOrder> apiOrderProvider,
      Provider<ErrorHandler> coreProvider) {
    this.apiOrderProvider = apiOrderProvider;
    this.coreProvider = coreProvider;
  }

  public static OrderRepositoryFactory create(Provider<ApiOrder> apiOrderProvider,
      Provider<ErrorHandler> coreProvider) {
    return new OrderRepositoryFactory(apiOrderProvider, coreProvider);
  }

  public static OrderRepository newInstance(ApiOrder api, ErrorHandler core) {
    return new OrderRepository(api, core);
  }

  @Override
  public OrderRepository get() {
    return newInstance(apiOrderProvider.get(), coreProvider.get());
  }
}
