/*
 * Builds ChangeProtectCodeViewModel instances for Dagger from providers of UserApi, ErrorHandler
 * and ConfirmTimer. The constructor or create() stores the providers. Each get() resolves them in
 * that order and passes the values to newChangeProtectCodeViewModel, which constructs the view
 * model. No instance is cached, so every get() returns a new view model.
 */
package ru.renrevo.app.ui.profile.settings.protect.change;

import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.code.ConfirmTimer;

import dagger.internal.Factory;

public final class ChangeProtectCodeViewModelFactory implements Factory<ChangeProtectCodeViewModel> {

    /**
     * This field is named profileRepository but supplies the UserApi. All three fields are final
     * and are read only in get().
     */
    private final Provider<UserApi> profileRepository;
    private final Provider<ErrorHandler> errorHandler;
    private final Provider<ConfirmTimer> confirmTimer;

    public ChangeProtectCodeViewModelFactory(Provider<UserApi> profileRepository,
                                             Provider<ErrorHandler> errorHandler,
                                             Provider<ConfirmTimer> confirmTimer) {
        this.profileRepository = profileRepository;
        this.errorHandler = errorHandler;
        this.confirmTimer = confirmTimer;
    }

    /**
     * A provider that throws stops the later ones from being called, and no view model is made.
     */
    @Override
    public ChangeProtectCodeViewModel get() {
        return newChangeProtectCodeViewModel(
                profileRepository.get(),
                errorHandler.get(),
                confirmTimer.get()
        );
    }

    public static ChangeProtectCodeViewModelFactory create(Provider<UserApi> profileRepository,
                                                           Provider<ErrorHandler> errorHandler,
                                                           Provider<ConfirmTimer> confirmTimer) {
        return new ChangeProtectCodeViewModelFactory(profileRepository, errorHandler, confirmTimer);
    }

    public static ChangeProtectCodeViewModel newChangeProtectCodeViewModel(UserApi profileRepository,
                                                                           ErrorHandler errorHandler,
                                                                           ConfirmTimer confirmTimer) {
        return new ChangeProtectCodeViewModel(profileRepository, errorHandler, confirmTimer);
    }
}
