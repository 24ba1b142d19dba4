/*
 * Constructs CatalogFilterModel from the Application, a CatalogApi, an ErrorHandler and an
 * AnalyticsTracker. create returns a factory over the four providers. newInstance takes values
 * already resolved. get() resolves every provider and builds a new model per call without null
 * checks. The fields are named differently from their types, so the mapping noted below matters
 * when arguments are changed.
 */
package ru.renrevo.app.ui.catalog.newfilter;

import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.api.CatalogApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CatalogFilterModelFactory implements Factory<CatalogFilterModel> {
    /**
     * analyticsProvider holds the ErrorHandler and filterStorageProvider the AnalyticsTracker.
     * get() passes them third and fourth, after the Application and the CatalogApi.
     */
    private final Provider<ErrorHandler> analyticsProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AnalyticsTracker> filterStorageProvider;
    private final Provider<CatalogApi> repositoryProvider;

    public CatalogFilterModelFactory(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<ErrorHandler> provider3, Provider<AnalyticsTracker> provider4) {
        this.applicationProvider = provider;
        this.repositoryProvider = provider2;
        this.analyticsProvider = provider3;
        this.filterStorageProvider = provider4;
    }

    public static CatalogFilterModelFactory create(Provider<Application> provider, Provider<CatalogApi> provider2, Provider<ErrorHandler> provider3, Provider<AnalyticsTracker> provider4) {
        return new CatalogFilterModelFactory(provider, provider2, provider3, provider4);
    }

    public static CatalogFilterModel newInstance(Application application, CatalogApi catalogApi, ErrorHandler errorHandler, AnalyticsTracker analyticsTracker) {
        return new CatalogFilterModel(application, catalogApi, errorHandler, analyticsTracker);
    }

    @Override
    public CatalogFilterModel get() {
        return new CatalogFilterModel(this.applicationProvider.get(), this.repositoryProvider.get(), this.analyticsProvider.get(), this.filterStorageProvider.get());
    }
}
