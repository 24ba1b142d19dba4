/*
 * Builds ShowProtectCodeViewModel instances for Dagger from providers of UserApi, AnalyticsTracker
 * and ErrorHandler. Each get() resolves the three providers in that order and hands the values
 * unchanged to newShowProtectCodeViewModel, which calls the view model constructor. The factory
 * caches nothing, so each get() returns a new view model.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode;

import app.analytics.AnalyticsTracker;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShowProtectCodeViewModelFactory implements Factory<ShowProtectCodeViewModel> {

    /**
     * The profileRepository field supplies the UserApi. The fields are final, so a factory keeps
     * the providers it was created with.
     */
    private final Provider<UserApi> profileRepository;
    private final Provider<AnalyticsTracker> analytics;
    private final Provider<ErrorHandler> errorHandler;

    public ShowProtectCodeViewModelFactory(Provider<UserApi> profileRepository,
                                           Provider<AnalyticsTracker> analytics,
                                           Provider<ErrorHandler> errorHandler) {
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        this.errorHandler = errorHandler;
    }

    @Override
    public ShowProtectCodeViewModel get() {
        return newShowProtectCodeViewModel(
                profileRepository.get(),
                analytics.get(),
                errorHandler.get()
        );
    }

    public static ShowProtectCodeViewModelFactory create(Provider<UserApi> profileRepository,
                                                         Provider<AnalyticsTracker> analytics,
                                                         Provider<ErrorHandler> errorHandler) {
        return new ShowProtectCodeViewModelFactory(profileRepository, analytics, errorHandler);
    }

    /**
     * For callers that hold the dependencies directly. The three types differ, so arguments in the
     * wrong order fail to compile.
     */
    public static ShowProtectCodeViewModel newShowProtectCodeViewModel(UserApi profileRepository,
                                                                       AnalyticsTracker analytics,
                                                                       ErrorHandler errorHandler) {
        return new ShowProtectCodeViewModel(profileRepository, analytics, errorHandler);
    }
}
