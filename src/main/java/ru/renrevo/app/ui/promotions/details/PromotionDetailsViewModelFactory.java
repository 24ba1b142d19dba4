/*
 * Creates PromotionDetailsViewModel for Dagger from nine providers: the Application plus
 * PromotionsApi, ErrorHandler, BasketApi, UserApi, FavoritesApi, OrdersApi, BeamApi and AppCache.
 * The constructor and create only store the providers. get() resolves all nine and forwards them
 * to newInstance, which calls the view model constructor in that same order.
 */
package ru.renrevo.app.ui.promotions.details;

import app.analytics.ErrorHandler;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.PromotionsApi;
import app.api.UserApi;

import android.app.Application;

import javax.inject.Provider;

public final class PromotionDetailsViewModelFactory implements dagger.internal.Factory<PromotionDetailsViewModel> {
  /**
   * The provider fields map one to one, in declaration order, onto the constructor parameters
   * provider through provider9.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PromotionsApi> promotionsApiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<BasketApi> basketApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<FavoritesApi> favoritesApiProvider;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<AppCache> appCacheProvider;

  public PromotionDetailsViewModelFactory(Provider<Application> provider,
      Provider<PromotionsApi> provider2, Provider<ErrorHandler> provider3,
      Provider<BasketApi> provider4, Provider<UserApi> provider5, Provider<FavoritesApi> provider6,
      Provider<OrdersApi> provider7, Provider<BeamApi> provider8, Provider<AppCache> provider9) {
    this.applicationProvider = provider;
    this.promotionsApiProvider = provider2;
    this.errorHandlerProvider = provider3;
    this.basketApiProvider = provider4;
    this.userApiProvider = provider5;
    this.favoritesApiProvider = provider6;
    this.ordersApiProvider = provider7;
    this.beamApiProvider = provider8;
    this.appCacheProvider = provider9;
  }

  /**
   * Arguments are bound by position: the first is the Application provider and the ninth is the
   * AppCache provider, exactly as the constructor expects.
   */
  public static PromotionDetailsViewModelFactory create(Provider<Application> app,
      Provider<PromotionsApi> useCase, Provider<ErrorHandler> resource, Provider<BasketApi> mapper,
      Provider<UserApi> emailUseCase, Provider<FavoritesApi> dataSource, Provider<OrdersApi> adapter,
      Provider<BeamApi> tracker, Provider<AppCache> resultHandler) {
    return new PromotionDetailsViewModelFactory(app, useCase, resource, mapper, emailUseCase, dataSource, adapter, tracker, resultHandler);
  }

  /**
   * All nine parameter types differ, so reordering an argument breaks compilation instead of
   * silently swapping two dependencies.
   */
  public static PromotionDetailsViewModel newInstance(Application app, PromotionsApi useCase,
      ErrorHandler resource, BasketApi mapper, UserApi emailUseCase, FavoritesApi dataSource,
      OrdersApi adapter, BeamApi tracker, AppCache resultHandler) {
    return new PromotionDetailsViewModel(app, useCase, resource, mapper, emailUseCase, dataSource, adapter, tracker, resultHandler);
  }

  @Override
  public PromotionDetailsViewModel get() {
    // Java evaluates these arguments left to right, so the Application provider is resolved first
    // and the AppCache provider last. Each call resolves all of them again and constructs a new
    // view model.
    return newInstance(applicationProvider.get(), promotionsApiProvider.get(), errorHandlerProvider.get(),
        basketApiProvider.get(), userApiProvider.get(), favoritesApiProvider.get(), ordersApiProvider.get(),
        beamApiProvider.get(), appCacheProvider.get());
  }
}
