/*
 * Builds BasketRepository instances for Dagger from providers of ApiBasket, ApiHistory, ApiOrder
 * and ErrorHandler. get() asks each provider for a value, left to right in that order, and hands
 * the values to newInstance, which calls the repository constructor. Each get() returns a new
 * repository, since this class keeps only the providers. create and newInstance are static entry
 * points that build the factory or the repository directly.
 */
package ru.renrevo.data.repository;

import app.analytics.ErrorHandler;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.renrevo.data.network.api.ApiBasket;
import ru.renrevo.data.network.api.ApiHistory;
import ru.renrevo.data.network.api.ApiOrder;

public final class BasketRepositoryFactory implements Factory<BasketRepository> {
  private final Provider<ApiBasket> apiBasketProvider;

  private final Provider<ApiHistory> apiHistoryProvider;

  private final Provider<ApiOrder> apiOrderProvider;

  private final Provider<ErrorHandler> coreProvider;

  public BasketRepositoryFactory(Provider<ApiBasket> apiBasketProvider,
      Provider<ApiHistory> apiHistoryProvider, Provider<ApiOrder> apiOrderProvider,
      Provider<ErrorHandler> coreProvider) {
    this.apiBasketProvider = apiBasketProvider;
    this.apiHistoryProvider = apiHistoryProvider;
    this.apiOrderProvider = apiOrderProvider;
    this.coreProvider = coreProvider;
  }

  public static BasketRepositoryFactory create(Provider<ApiBasket> apiBasketProvider,
      Provider<ApiHistory> apiHistoryProvider, Provider<ApiOrder> apiOrderProvider,
      Provider<ErrorHandler> coreProvider) {
    return new BasketRepositoryFactory(apiBasketProvider, apiHistoryProvider, apiOrderProvider, coreProvider);
  }

  public static BasketRepository newInstance(ApiBasket apiBasket, ApiHistory apiHistory,
      ApiOrder apiOrder, ErrorHandler core) {
    return new BasketRepository(apiBasket, apiHistory, apiOrder, core);
  }

  @Override
  public BasketRepository get() {
    // The argument order must match the constructor's parameter order. All four types differ, so a
    // swap fails to compile.
    return newInstance(apiBasketProvider.get(), apiHistoryProvider.get(), apiOrderProvider.get(), coreProvider.get());
  }
}
