/*
 * Constructs ProductDetailsViewModel from ten dependencies, each resolved from its own provider.
 * create wraps the ten providers in a new factory. newInstance passes values already resolved
 * straight to the view model's constructor. get() resolves every provider and delegates to
 * newInstance, producing a new view model per call. No argument or result is checked for null
 * here.
 */
package ru.renrevo.app.ui.catalog.product.details;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.BeamApi;
import app.api.CatalogApi;
import app.api.FavoritesApi;
import app.api.OrdersApi;
import app.api.UserApi;

import android.app.Application;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;

public final class ProductDetailsViewModelFactory implements Factory<ProductDetailsViewModel> {
    /**
     * analyticsProvider supplies the Application, useCaseProvider the UserApi, apiServiceProvider
     * the BasketApi and applicationProvider the FavoritesApi.
     */
    private final Provider<Application> analyticsProvider;
    private final Provider<BasketApi> apiServiceProvider;
    private final Provider<FavoritesApi> applicationProvider;
    private final Provider<ErrorHandler> arg0Provider;
    private final Provider<OrdersApi> couponCenterProvider;
    /**
     * couponRepositoryProvider supplies the BeamApi, reviewRepositoryProvider the AppCache,
     * dataStoreProvider the DateFormatter, couponCenterProvider the OrdersApi and arg0Provider the
     * ErrorHandler.
     */
    private final Provider<BeamApi> couponRepositoryProvider;
    private final Provider<DateFormatter> dataStoreProvider;
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<AppCache> reviewRepositoryProvider;
    private final Provider<UserApi> useCaseProvider;

    /**
     * The parameter order here, in create and in newInstance is the same, and get() reads the
     * fields in that order too. For example, provider9, the OrdersApi, lands in
     * couponCenterProvider and is passed ninth.
     */
    public ProductDetailsViewModelFactory(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<UserApi> provider3, Provider<BasketApi> provider4, Provider<FavoritesApi> provider5, Provider<BeamApi> provider6, Provider<AppCache> provider7, Provider<DateFormatter> provider8, Provider<OrdersApi> provider9, Provider<ErrorHandler> provider10) {
        this.analyticsProvider = provider;
        this.repositoryProvider = provider2;
        this.useCaseProvider = provider3;
        this.apiServiceProvider = provider4;
        this.applicationProvider = provider5;
        this.couponRepositoryProvider = provider6;
        this.reviewRepositoryProvider = provider7;
        this.dataStoreProvider = provider8;
        this.couponCenterProvider = provider9;
        this.arg0Provider = provider10;
    }

    public static ProductDetailsViewModelFactory create(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<UserApi> provider3, Provider<BasketApi> provider4, Provider<FavoritesApi> provider5, Provider<BeamApi> provider6, Provider<AppCache> provider7, Provider<DateFormatter> provider8, Provider<OrdersApi> provider9, Provider<ErrorHandler> provider10) {
        return new ProductDetailsViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static ProductDetailsViewModel newInstance(Application application, CatalogApi catalogApi, UserApi userApi, BasketApi basketApi, FavoritesApi favoritesApi, BeamApi beamApi, AppCache appCache, DateFormatter dateFormatter, OrdersApi ordersApi, ErrorHandler errorHandler) {
        return new ProductDetailsViewModel(application, catalogApi, userApi, basketApi, favoritesApi, beamApi, appCache, dateFormatter, ordersApi, errorHandler);
    }

    @Override
    public ProductDetailsViewModel get() {
        // Each provider is resolved once per call, from left to right, before the constructor
        // runs. A provider that fails stops the call before any view model is constructed.
        return newInstance(this.analyticsProvider.get(), this.repositoryProvider.get(), this.useCaseProvider.get(), this.apiServiceProvider.get(), this.applicationProvider.get(), this.couponRepositoryProvider.get(), this.reviewRepositoryProvider.get(), this.dataStoreProvider.get(), this.couponCenterProvider.get(), this.arg0Provider.get());
    }
}
