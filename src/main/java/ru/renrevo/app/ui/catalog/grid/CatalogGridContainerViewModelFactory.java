/*
 * Creates CatalogGridContainerViewModel instances from eight dependencies. The constructor only
 * stores the providers. get() resolves all eight and hands them to newInstance, which calls the
 * view model constructor, so every get() returns a new view model.
 */
package ru.renrevo.app.ui.catalog.grid;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.api.CatalogApi;
import android.app.Application;
import android.content.SharedPreferences;
import ru.renrevo.app.data.service.DateFormatter;
import app.analytics.ErrorHandler;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CatalogGridContainerViewModelFactory implements Factory<CatalogGridContainerViewModel> {

    private final Provider<BasketApi> basketRepo;

    private final Provider<CatalogApi> catalogRepo;

    private final Provider<ErrorHandler> catalogActions;

    private final Provider<Application> summaryCache;

    private final Provider<AppCache> router;

    private final Provider<DateFormatter> tracker;

    private final Provider<SharedPreferences> analyticsManager;

    private final Provider<AnalyticsTracker> mediaCache;

    /**
     * Providers map by position: provider to basketRepo (BasketApi), provider2 to catalogRepo
     * (CatalogApi), provider3 to catalogActions (ErrorHandler), provider4 to summaryCache
     * (Application), provider5 to router (AppCache), provider6 to tracker (DateFormatter),
     * provider7 to analyticsManager (SharedPreferences), provider8 to mediaCache
     * (AnalyticsTracker). When editing, go by the declared type of each field.
     */
    public CatalogGridContainerViewModelFactory(Provider<BasketApi> provider, Provider<CatalogApi> provider2, Provider<ErrorHandler> provider3, Provider<Application> provider4, Provider<AppCache> provider5, Provider<DateFormatter> provider6, Provider<SharedPreferences> provider7, Provider<AnalyticsTracker> provider8) {
        this.basketRepo = provider;
        this.catalogRepo = provider2;
        this.catalogActions = provider3;
        this.summaryCache = provider4;
        this.router = provider5;
        this.tracker = provider6;
        this.analyticsManager = provider7;
        this.mediaCache = provider8;
    }

    public static CatalogGridContainerViewModelFactory create(Provider<BasketApi> provider, Provider<CatalogApi> provider2, Provider<ErrorHandler> provider3, Provider<Application> provider4, Provider<AppCache> provider5, Provider<DateFormatter> provider6, Provider<SharedPreferences> provider7, Provider<AnalyticsTracker> provider8) {
        return new CatalogGridContainerViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static CatalogGridContainerViewModel newInstance(BasketApi basketRepository, CatalogApi catalogApi, ErrorHandler errorHandler, Application application, AppCache appCache, DateFormatter dateFormatter, SharedPreferences sharedPreferences, AnalyticsTracker analyticsTracker) {
        // Takes ready instances instead of providers, so code holding all eight dependencies can
        // build a view model without this factory.
        return new CatalogGridContainerViewModel(basketRepository, catalogApi, errorHandler, application, appCache, dateFormatter, sharedPreferences, analyticsTracker);
    }

    @Override
    public CatalogGridContainerViewModel get() {
        // Arguments must stay in constructor order; each provider is called once per get().
        return newInstance(this.basketRepo.get(), this.catalogRepo.get(), this.catalogActions.get(), this.summaryCache.get(), this.router.get(), this.tracker.get(), this.analyticsManager.get(), this.mediaCache.get());
    }
}
