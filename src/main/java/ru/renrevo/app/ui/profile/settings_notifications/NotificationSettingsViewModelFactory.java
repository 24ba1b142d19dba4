/*
 * Builds NotificationSettingsViewModel instances for Dagger from providers of UserApi,
 * AnalyticsTracker and ErrorHandler. The constructor or create() stores the providers. Each get()
 * resolves them left to right and passes the values to newNotificationSettingsViewModel, which
 * constructs the view model. Nothing is cached, so every get() yields a new view model, and
 * whether the dependencies are shared depends on the providers alone.
 */
package ru.renrevo.app.ui.profile.settings_notifications;

import app.analytics.AnalyticsTracker;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationSettingsViewModelFactory implements Factory<NotificationSettingsViewModel> {

    /**
     * This field is named profileRepository and supplies the UserApi.
     */
    private final Provider<UserApi> profileRepository;

    private final Provider<AnalyticsTracker> analytics;
    private final Provider<ErrorHandler> errorHandler;

    public NotificationSettingsViewModelFactory(Provider<UserApi> profileRepository, Provider<AnalyticsTracker> analytics, Provider<ErrorHandler> errorHandler) {
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        this.errorHandler = errorHandler;
    }

    /**
     * If a provider throws, the ones after it are not called and no view model is built.
     */
    @Override
    public NotificationSettingsViewModel get() {
        return newNotificationSettingsViewModel(profileRepository.get(), analytics.get(), errorHandler.get());
    }

    public static NotificationSettingsViewModelFactory create(Provider<UserApi> profileRepository,
                                                              Provider<AnalyticsTracker> analytics,
                                                              Provider<ErrorHandler> errorHandler) {
        return new NotificationSettingsViewModelFactory(profileRepository, analytics, errorHandler);
    }

    public static NotificationSettingsViewModel newNotificationSettingsViewModel(UserApi profileRepository,
                                                                                 AnalyticsTracker analytics,
                                                                                 ErrorHandler errorHandler) {
        return new NotificationSettingsViewModel(profileRepository, analytics, errorHandler);
    }
}
