/*
 * Builds ChangePhoneViewModel instances for Dagger from providers of AuthApi, ErrorHandler and
 * ConfirmTimer. Each get() resolves the three providers in that order and passes the results to
 * newChangePhoneViewModel, which constructs the view model. Nothing is kept between calls, so each
 * get() returns a new view model, with a new ConfirmTimer only if its provider makes one.
 */
package ru.renrevo.app.ui.profile.phone;

import javax.inject.Provider;

import app.analytics.ErrorHandler;

import app.api.AuthApi;

import ru.renrevo.app.ui.common.code.ConfirmTimer;

import dagger.internal.Factory;

public final class ChangePhoneViewModelFactory implements Factory<ChangePhoneViewModel> {

    private final Provider<AuthApi> authRepository;
    private final Provider<ErrorHandler> errorHandler;
    private final Provider<ConfirmTimer> confirmTimer;

    public ChangePhoneViewModelFactory(Provider<AuthApi> authRepository,
                                       Provider<ErrorHandler> errorHandler,
                                       Provider<ConfirmTimer> confirmTimer) {
        this.authRepository = authRepository;
        this.errorHandler = errorHandler;
        this.confirmTimer = confirmTimer;
    }

    /**
     * If any provider throws, the later providers are not called and no view model is made.
     */
    @Override
    public ChangePhoneViewModel get() {
        return newChangePhoneViewModel(
                authRepository.get(),
                errorHandler.get(),
                confirmTimer.get()
        );
    }

    public static ChangePhoneViewModelFactory create(Provider<AuthApi> authRepository,
                                                     Provider<ErrorHandler> errorHandler,
                                                     Provider<ConfirmTimer> confirmTimer) {
        return new ChangePhoneViewModelFactory(authRepository, errorHandler, confirmTimer);
    }

    /**
     * Takes dependencies that are already resolved, for callers that build the view model without
     * Dagger providers.
     */
    public static ChangePhoneViewModel newChangePhoneViewModel(AuthApi authRepository,
                                                               ErrorHandler errorHandler,
                                                               ConfirmTimer confirmTimer) {
        return new ChangePhoneViewModel(authRepository, errorHandler, confirmTimer);
    }
}
