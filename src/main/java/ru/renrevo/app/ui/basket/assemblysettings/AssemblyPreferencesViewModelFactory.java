/*
 * Builds AssemblyPreferencesViewModel for Dagger from providers of SsgApi, BasketApi, AppCache and
 * ErrorHandler. The providers are kept until get, which reads each once in that order and passes
 * the values through newInstance to the constructor, so each get returns a new ViewModel.
 */
package ru.renrevo.app.ui.basket.assemblysettings;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.SsgApi;
import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AssemblyPreferencesViewModelFactory implements Factory<AssemblyPreferencesViewModel> {
    /**
     * repositoryProvider yields the SsgApi, preOrderProvider the AppCache and analyticsProvider
     * the ErrorHandler; argument positions follow these types.
     */
    private final Provider<SsgApi> repositoryProvider;
    private final Provider<BasketApi> basketProvider;
    private final Provider<AppCache> preOrderProvider;
    private final Provider<ErrorHandler> analyticsProvider;

    public AssemblyPreferencesViewModelFactory(Provider<SsgApi> repositoryProvider, Provider<BasketApi> basketProvider, Provider<AppCache> preOrderProvider, Provider<ErrorHandler> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.basketProvider = basketProvider;
        this.preOrderProvider = preOrderProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AssemblyPreferencesViewModelFactory create(Provider<SsgApi> repositoryProvider, Provider<BasketApi> basketProvider, Provider<AppCache> preOrderProvider, Provider<ErrorHandler> analyticsProvider) {
        return new AssemblyPreferencesViewModelFactory(repositoryProvider, basketProvider, preOrderProvider, analyticsProvider);
    }

    public static AssemblyPreferencesViewModel newInstance(SsgApi ssgApi, BasketApi basketApi, AppCache appCache, ErrorHandler errorHandler) {
        return new AssemblyPreferencesViewModel(ssgApi, basketApi, appCache, errorHandler);
    }

    @Override
    public AssemblyPreferencesViewModel get() {
        // Arguments are evaluated left to right, so a provider that throws stops construction
        // before the later providers are asked.
        return newInstance(this.repositoryProvider.get(), this.basketProvider.get(), this.preOrderProvider.get(), this.analyticsProvider.get());
    }
}
