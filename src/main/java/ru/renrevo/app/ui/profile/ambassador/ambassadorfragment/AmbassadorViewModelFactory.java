/*
 * Builds AmbassadorViewModel instances for Dagger from three providers that the factory stores at
 * construction. Each get() pulls one value from every provider, in field order, and passes them to
 * newAmbassadorViewModel, which calls the view model constructor with the same order. The factory
 * keeps no view model of its own, so every get() yields a new one.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment;

import app.analytics.AnalyticsTracker;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AmbassadorViewModelFactory implements Factory<AmbassadorViewModel> {

    /**
     * This provider, named sessionProvider, supplies the ErrorHandler that goes first to the view
     * model. Likewise, profileSettingsProvider supplies the AnalyticsTracker that goes third.
     */
    private final Provider<ErrorHandler> sessionProvider;
    private final Provider<UserApi> userRepositoryProvider;
    private final Provider<AnalyticsTracker> profileSettingsProvider;

    public AmbassadorViewModelFactory(Provider<ErrorHandler> sessionProvider,
                                      Provider<UserApi> userRepositoryProvider,
                                      Provider<AnalyticsTracker> profileSettingsProvider) {
        this.sessionProvider = sessionProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.profileSettingsProvider = profileSettingsProvider;
    }

    @Override
    public AmbassadorViewModel get() {
        return newAmbassadorViewModel(
                sessionProvider.get(),
                userRepositoryProvider.get(),
                profileSettingsProvider.get()
        );
    }

    public static AmbassadorViewModelFactory create(Provider<ErrorHandler> sessionProvider,
                                                    Provider<UserApi> userRepositoryProvider,
                                                    Provider<AnalyticsTracker> profileSettingsProvider) {
        return new AmbassadorViewModelFactory(
                sessionProvider, userRepositoryProvider, profileSettingsProvider
        );
    }

    /**
     * Takes the dependencies directly, with no providers, and forwards them unchanged in the order
     * the view model constructor expects.
     */
    public static AmbassadorViewModel newAmbassadorViewModel(ErrorHandler session,
                                                             UserApi userRepository,
                                                             AnalyticsTracker profileSettings) {
        return new AmbassadorViewModel(session, userRepository, profileSettings);
    }
}
