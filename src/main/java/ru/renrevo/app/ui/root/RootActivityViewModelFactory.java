/*
 * Builds RootActivityViewModel objects from six dependencies: the Android Application, a UserApi,
 * an ErrorHandler, an AppCache, a BasketApi and an AnalyticsTracker. The factory holds only
 * providers. Every get call resolves all six afresh and passes them through newInstance to the
 * constructor, so each call yields a distinct view model. create builds the factory from providers
 * without resolving any of them.
 */
package ru.renrevo.app.ui.root;

import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.api.AppCache;
import app.api.BasketApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RootActivityViewModelFactory implements Factory<RootActivityViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserApi> stateProvider;
    private final Provider<ErrorHandler> repositoryProvider;
    private final Provider<AppCache> loaderProvider;
    private final Provider<BasketApi> settingsProvider;
    private final Provider<AnalyticsTracker> navigationProvider;

    public RootActivityViewModelFactory(Provider<Application> applicationProvider,
            Provider<UserApi> stateProvider,
            Provider<ErrorHandler> repositoryProvider,
            Provider<AppCache> loaderProvider,
            Provider<BasketApi> settingsProvider,
            Provider<AnalyticsTracker> navigationProvider) {
        this.applicationProvider = applicationProvider;
        this.stateProvider = stateProvider;
        this.repositoryProvider = repositoryProvider;
        this.loaderProvider = loaderProvider;
        this.settingsProvider = settingsProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public RootActivityViewModel get() {
        // The arguments are evaluated left to right, so the providers run in field order, starting
        // with applicationProvider and ending with navigationProvider. An exception from any
        // provider means no view model is built.
        return newInstance(applicationProvider.get(), stateProvider.get(), repositoryProvider.get(), loaderProvider.get(), settingsProvider.get(), navigationProvider.get());
    }

    public static RootActivityViewModelFactory create(Provider<Application> applicationProvider,
            Provider<UserApi> statePresenter,
            Provider<ErrorHandler> repositoryProvider,
            Provider<AppCache> loaderProvider,
            Provider<BasketApi> settingsProvider,
            Provider<AnalyticsTracker> navigationProvider) {
        return new RootActivityViewModelFactory(applicationProvider, statePresenter, repositoryProvider, loaderProvider, settingsProvider, navigationProvider);
    }

    /**
     * The parameter order matches the RootActivityViewModel constructor. Because all six types
     * differ, a swapped argument fails to compile instead of silently miswiring.
     */
    public static RootActivityViewModel newInstance(Application applicationProvider,
            UserApi statePresenter,
            ErrorHandler repositoryProvider,
            AppCache loaderProvider,
            BasketApi settingsProvider,
            AnalyticsTracker navigationProvider) {
        return new RootActivityViewModel(applicationProvider, statePresenter, repositoryProvider, loaderProvider, settingsProvider, navigationProvider);
    }
}
