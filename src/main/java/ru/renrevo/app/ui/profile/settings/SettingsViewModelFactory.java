/*
 * Builds SettingsViewModel instances for Dagger from providers of the Application, UserApi,
 * SharedPreferences and ErrorHandler. The constructor or create() stores the four providers. Each
 * get() resolves them left to right and passes the results to newSettingsViewModel, which calls
 * the view model constructor in the same order. No view model is cached here, so every get()
 * returns a new one.
 */
package ru.renrevo.app.ui.profile.settings;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {

    private final Provider<Application> application;
    /**
     * This provider is named profileRepository and supplies the UserApi.
     */
    private final Provider<UserApi> profileRepository;
    private final Provider<SharedPreferences> sharedPreferences;
    private final Provider<ErrorHandler> errorHandler;

    public SettingsViewModelFactory(Provider<Application> application,
                                    Provider<UserApi> profileRepository,
                                    Provider<SharedPreferences> sharedPreferences,
                                    Provider<ErrorHandler> errorHandler) {
        this.application = application;
        this.profileRepository = profileRepository;
        this.sharedPreferences = sharedPreferences;
        this.errorHandler = errorHandler;
    }

    /**
     * Each call asks all four providers again. Whether the Application, preferences and API
     * objects are shared between view models therefore depends only on how those providers are
     * scoped.
     */
    @Override
    public SettingsViewModel get() {
        return newSettingsViewModel(
                application.get(),
                profileRepository.get(),
                sharedPreferences.get(),
                errorHandler.get()
        );
    }

    public static SettingsViewModelFactory create(Provider<Application> application,
                                                  Provider<UserApi> profileRepository,
                                                  Provider<SharedPreferences> sharedPreferences,
                                                  Provider<ErrorHandler> errorHandler) {
        return new SettingsViewModelFactory(application, profileRepository, sharedPreferences, errorHandler);
    }

    /**
     * Builds the view model directly for callers that already hold the four dependencies.
     */
    public static SettingsViewModel newSettingsViewModel(Application application,
                                                         UserApi profileRepository,
                                                         SharedPreferences sharedPreferences,
                                                         ErrorHandler errorHandler) {
        return new SettingsViewModel(application, profileRepository, sharedPreferences, errorHandler);
    }
}
