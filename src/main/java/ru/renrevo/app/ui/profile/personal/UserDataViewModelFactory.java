/*
 * Builds UserDataViewModel instances for Dagger from providers of UserApi, ErrorHandler and
 * DeepLinkSubjects. The providers are stored at construction. Each get() resolves all three, left
 * to right, and passes them to newUserDataViewModel, which calls the view model constructor with
 * them in the same order. Nothing is cached, so every get() returns a new view model.
 */
package ru.renrevo.app.ui.profile.personal;

import app.analytics.ErrorHandler;

import app.api.DeepLinkSubjects;
import app.api.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserDataViewModelFactory implements Factory<UserDataViewModel> {

    /**
     * This field is named profileRepository but holds a provider of UserApi. Likewise,
     * deepLinkRepository supplies DeepLinkSubjects.
     */
    private final Provider<UserApi> profileRepository;
    private final Provider<ErrorHandler> errorHandler;
    private final Provider<DeepLinkSubjects> deepLinkRepository;

    public UserDataViewModelFactory(Provider<UserApi> profileRepository,
                                    Provider<ErrorHandler> errorHandler,
                                    Provider<DeepLinkSubjects> deepLinkRepository) {
        this.profileRepository = profileRepository;
        this.errorHandler = errorHandler;
        this.deepLinkRepository = deepLinkRepository;
    }

    @Override
    public UserDataViewModel get() {
        return newUserDataViewModel(
                profileRepository.get(),
                errorHandler.get(),
                deepLinkRepository.get()
        );
    }

    public static UserDataViewModelFactory create(Provider<UserApi> profileRepository,
                                                  Provider<ErrorHandler> errorHandler,
                                                  Provider<DeepLinkSubjects> deepLinkRepository) {
        return new UserDataViewModelFactory(profileRepository,
                errorHandler,
                deepLinkRepository
        );
    }

    /**
     * A static entry point for callers that hold the dependencies directly. The three parameter
     * types differ, so the compiler rejects a reordered call.
     */
    public static UserDataViewModel newUserDataViewModel(UserApi profileRepository,
                                                         ErrorHandler errorHandler,
                                                         DeepLinkSubjects deepLinkRepository) {
        return new UserDataViewModel(profileRepository, errorHandler, deepLinkRepository);
    }
}
