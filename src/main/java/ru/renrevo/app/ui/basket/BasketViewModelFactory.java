/*
 * Assembles BasketViewModel for Dagger from ten providers covering the application, user, basket,
 * orders, favorites, beam, cache, error handling, deep-link subjects and analytics. The
 * constructor and create only store the providers; nothing is fetched until get, which calls each
 * provider once and hands the results to newInstance, which calls the ViewModel constructor. Every
 * get call yields a new BasketViewModel.
 */
package ru.renrevo.app.ui.basket;

import app.analytics.AnalyticsTracker;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.DeepLinkSubjects;
import app.api.FavoritesApi;
import app.api.AppCache;
import app.api.OrdersApi;
import app.api.UserApi;
import app.analytics.ErrorHandler;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BasketViewModelFactory implements Factory<BasketViewModel> {
    /**
     * Argument order must match across the constructor, create, newInstance and get. Each provider
     * has a distinct type argument, so swapping two of them fails to compile, but adding a
     * dependency means editing all four signatures together.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<UserApi> cartProvider;
    private final Provider<BasketApi> basketProvider;
    private final Provider<OrdersApi> orderProvider;
    /**
     * Field names differ from their value types: shopProvider yields FavoritesApi,
     * deliveryProvider BeamApi, preOrderProvider AppCache, analyticsProvider ErrorHandler,
     * stateProvider DeepLinkSubjects and settingsProvider AnalyticsTracker. The types, not the
     * names, decide which constructor argument each fills.
     */
    private final Provider<FavoritesApi> shopProvider;
    private final Provider<BeamApi> deliveryProvider;
    private final Provider<AppCache> preOrderProvider;
    private final Provider<ErrorHandler> analyticsProvider;
    private final Provider<DeepLinkSubjects> stateProvider;
    private final Provider<AnalyticsTracker> settingsProvider;


    public BasketViewModelFactory(Provider<Application> applicationProvider, Provider<UserApi> cartProvider, Provider<BasketApi> basketProvider, Provider<OrdersApi> orderProvider, Provider<FavoritesApi> shopProvider, Provider<BeamApi> deliveryProvider, Provider<AppCache> preOrderProvider, Provider<ErrorHandler> analyticsProvider, Provider<DeepLinkSubjects> stateProvider, Provider<AnalyticsTracker> settingsProvider) {
        this.applicationProvider = applicationProvider;
        this.cartProvider = cartProvider;
        this.basketProvider = basketProvider;
        this.orderProvider = orderProvider;
        this.shopProvider = shopProvider;
        this.deliveryProvider = deliveryProvider;
        this.preOrderProvider = preOrderProvider;
        this.analyticsProvider = analyticsProvider;
        this.stateProvider = stateProvider;
        this.settingsProvider = settingsProvider;
    }

    public static BasketViewModelFactory create(Provider<Application> applicationProvider, Provider<UserApi> cartProvider, Provider<BasketApi> basketProvider, Provider<OrdersApi> orderProvider, Provider<FavoritesApi> shopProvider, Provider<BeamApi> deliveryProvider, Provider<AppCache> preOrderProvider, Provider<ErrorHandler> analyticsProvider, Provider<DeepLinkSubjects> stateProvider, Provider<AnalyticsTracker> settingsProvider) {
        return new BasketViewModelFactory(applicationProvider, cartProvider, basketProvider, orderProvider, shopProvider, deliveryProvider, preOrderProvider, analyticsProvider, stateProvider, settingsProvider);
    }

    public static BasketViewModel newInstance(Application application, UserApi userApi, BasketApi basketApi, OrdersApi ordersApi, FavoritesApi favoritesApi, BeamApi beamApi, AppCache appCache, ErrorHandler errorHandler, DeepLinkSubjects deepLinkSubjects, AnalyticsTracker analyticsTracker) {
        return new BasketViewModel(application, userApi, basketApi, ordersApi, favoritesApi, beamApi, appCache, errorHandler, deepLinkSubjects, analyticsTracker);
    }

    @Override
    public BasketViewModel get() {
        // Java evaluates these arguments left to right, from the application through the
        // AnalyticsTracker; if any provider throws, the later providers are not asked and no
        // ViewModel is built.
        return newInstance(this.applicationProvider.get(), this.cartProvider.get(), this.basketProvider.get(), this.orderProvider.get(), this.shopProvider.get(), this.deliveryProvider.get(), this.preOrderProvider.get(), this.analyticsProvider.get(), this.stateProvider.get(), this.settingsProvider.get());
    }
}
