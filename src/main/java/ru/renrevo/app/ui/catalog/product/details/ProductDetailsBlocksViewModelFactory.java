/*
 * Constructs ProductDetailsBlocksViewModel from seven dependencies taken from providers. create
 * wraps the seven providers in a new factory. newInstance passes values already resolved to the
 * view model's constructor. get() resolves every provider and delegates to newInstance, so each
 * call yields a new view model. Neither path checks for null.
 */
package ru.renrevo.app.ui.catalog.product.details;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.CatalogApi;
import app.api.OrdersApi;
import app.api.UserApi;

import android.app.Application;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProductDetailsBlocksViewModelFactory implements Factory<ProductDetailsBlocksViewModel> {
    /**
     * The constructor fills the fields as follows: analyticsProvider is the Application,
     * repositoryProvider the CatalogApi, useCaseProvider the BasketApi, applicationProvider the
     * OrdersApi, arg2Provider the UserApi, arg0Provider the ErrorHandler and arg3Provider the
     * AppCache.
     */
    private final Provider<Application> analyticsProvider;
    private final Provider<OrdersApi> applicationProvider;
    private final Provider<ErrorHandler> arg0Provider;
    private final Provider<UserApi> arg2Provider;
    private final Provider<AppCache> arg3Provider;
    private final Provider<CatalogApi> repositoryProvider;
    private final Provider<BasketApi> useCaseProvider;

    /**
     * The parameter order of the constructor, create and newInstance is the same. For example,
     * provider4, the OrdersApi, is stored in applicationProvider and passed fourth.
     */
    public ProductDetailsBlocksViewModelFactory(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<BasketApi> provider3, Provider<OrdersApi> provider4, Provider<UserApi> provider5, Provider<ErrorHandler> provider6, Provider<AppCache> provider7) {
        this.analyticsProvider = provider;
        this.repositoryProvider = provider2;
        this.useCaseProvider = provider3;
        this.applicationProvider = provider4;
        this.arg2Provider = provider5;
        this.arg0Provider = provider6;
        this.arg3Provider = provider7;
    }

    public static ProductDetailsBlocksViewModelFactory create(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<BasketApi> provider3, Provider<OrdersApi> provider4, Provider<UserApi> provider5, Provider<ErrorHandler> provider6, Provider<AppCache> provider7) {
        return new ProductDetailsBlocksViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static ProductDetailsBlocksViewModel newInstance(Application application, CatalogApi catalogApi, BasketApi basketApi, OrdersApi ordersApi, UserApi userApi, ErrorHandler errorHandler, AppCache appCache) {
        return new ProductDetailsBlocksViewModel(application, catalogApi, basketApi, ordersApi, userApi, errorHandler, appCache);
    }

    @Override
    public ProductDetailsBlocksViewModel get() {
        // Arguments are resolved from left to right in newInstance's parameter order. Adding a
        // dependency means changing the constructor, create, newInstance and this call together.
        return newInstance(this.analyticsProvider.get(), this.repositoryProvider.get(), this.useCaseProvider.get(), this.applicationProvider.get(), this.arg2Provider.get(), this.arg0Provider.get(), this.arg3Provider.get());
    }
}
