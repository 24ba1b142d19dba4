/*
 * Builds SetLimitViewModel instances for Dagger from providers of UserApi and ErrorHandler. Each
 * get() resolves both providers, UserApi first, and passes them to newSetLimitViewModel, which
 * calls the view model constructor. Nothing is cached, so each get() yields a new view model.
 */
package ru.renrevo.app.ui.profile.settings.limit;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SetLimitViewModelFactory implements Factory<SetLimitViewModel> {

    private final Provider<UserApi> profileRepository;
    private final Provider<ErrorHandler> errorHandler;

    public SetLimitViewModelFactory(Provider<UserApi> profileRepository,
                                    Provider<ErrorHandler> errorHandler) {
        this.profileRepository = profileRepository;
        this.errorHandler = errorHandler;
    }

    @Override
    public SetLimitViewModel get() {
        return newSetLimitViewModel(
                profileRepository.get(),
                errorHandler.get()
        );
    }

    public static SetLimitViewModelFactory create(Provider<UserApi> profileRepository,
                                                  Provider<ErrorHandler> errorHandler) {
        return new SetLimitViewModelFactory(profileRepository, errorHandler);
    }

    /**
     * Usable without providers. The two parameter types are distinct, so a call with the arguments
     * swapped does not compile.
     */
    public static SetLimitViewModel newSetLimitViewModel(UserApi profileRepository,
                                                         ErrorHandler errorHandler) {
        return new SetLimitViewModel(profileRepository, errorHandler);
    }
}
