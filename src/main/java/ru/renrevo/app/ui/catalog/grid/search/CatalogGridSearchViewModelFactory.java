/*
 * Creates CatalogGridSearchViewModel instances from eleven dependencies. These are the
 * ErrorHandler; the catalog, promotions, user, basket, favorites, orders and beam APIs; the
 * Application; the AnalyticsTracker; and the AppCache. The constructor only stores providers.
 * get() resolves all eleven and passes them to newInstance, which calls the view model
 * constructor, so every get() returns a new view model. create is a static shortcut for the
 * constructor.
 */
package ru.renrevo.app.ui.catalog.grid.search;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.PromotionsApi;
import app.api.UserApi;
import android.app.Application;
import app.analytics.ErrorHandler;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CatalogGridSearchViewModelFactory implements Factory<CatalogGridSearchViewModel> {

    private final Provider<ErrorHandler> ctx;

    private final Provider<CatalogApi> catalogRepository;

    private final Provider<PromotionsApi> promotionsRepository;

    private final Provider<Application> cache;

    private final Provider<UserApi> userRepository;

    private final Provider<BasketApi> basketApi;

    private final Provider<FavoritesApi> favoriteRepository;

    private final Provider<OrdersApi> OrderApi;

    private final Provider<BeamApi> beamApi;

    private final Provider<AnalyticsTracker> analyticsTracker;

    private final Provider<AppCache> appCache;

    /**
     * Providers map by position: provider to ctx (ErrorHandler), provider2 to catalogRepository
     * (CatalogApi), provider3 to promotionsRepository (PromotionsApi), provider4 to cache
     * (Application), provider5 to userRepository (UserApi), provider6 to basketApi, provider7 to
     * favoriteRepository (FavoritesApi), provider8 to OrderApi (OrdersApi), provider9 to beamApi,
     * provider10 to analyticsTracker and provider11 to appCache. When editing, go by the declared
     * type of each field.
     */
    public CatalogGridSearchViewModelFactory(Provider<ErrorHandler> provider, Provider<CatalogApi> provider2, Provider<PromotionsApi> provider3, Provider<Application> provider4, Provider<UserApi> provider5, Provider<BasketApi> provider6, Provider<FavoritesApi> provider7, Provider<OrdersApi> provider8, Provider<BeamApi> provider9, Provider<AnalyticsTracker> provider10, Provider<AppCache> provider11) {
        this.ctx = provider;
        this.catalogRepository = provider2;
        this.promotionsRepository = provider3;
        this.cache = provider4;
        this.userRepository = provider5;
        this.basketApi = provider6;
        this.favoriteRepository = provider7;
        this.OrderApi = provider8;
        this.beamApi = provider9;
        this.analyticsTracker = provider10;
        this.appCache = provider11;
    }

    public static CatalogGridSearchViewModelFactory create(Provider<ErrorHandler> provider, Provider<CatalogApi> provider2, Provider<PromotionsApi> provider3, Provider<Application> provider4, Provider<UserApi> provider5, Provider<BasketApi> provider6, Provider<FavoritesApi> provider7, Provider<OrdersApi> provider8, Provider<BeamApi> provider9, Provider<AnalyticsTracker> provider10, Provider<AppCache> provider11) {
        return new CatalogGridSearchViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    public static CatalogGridSearchViewModel newInstance(ErrorHandler errorHandler, CatalogApi catalogApi, PromotionsApi promotionsApi, Application application, UserApi userApi, BasketApi basketApi, FavoritesApi favoritesApi, OrdersApi ordersApi, BeamApi beamApi, AnalyticsTracker analyticsTracker, AppCache appCache) {
        // Forwards its arguments in the order the view model constructor declares them. It needs
        // no providers, so code holding the eleven instances can build a view model directly.
        return new CatalogGridSearchViewModel(errorHandler, catalogApi, promotionsApi, application, userApi, basketApi, favoritesApi, ordersApi, beamApi, analyticsTracker, appCache);
    }

    @Override
    public CatalogGridSearchViewModel get() {
        // Calls each provider once, in constructor order, on every get(); the factory itself
        // stores no view model.
        return newInstance(this.ctx.get(), this.catalogRepository.get(), this.promotionsRepository.get(), this.cache.get(), this.userRepository.get(), this.basketApi.get(), this.favoriteRepository.get(), this.OrderApi.get(), this.beamApi.get(), this.analyticsTracker.get(), this.appCache.get());
    }
}
