/*
 * Builds ProfileOverviewViewModel instances for Dagger from eight providers: the Application, the
 * user, auth, push-token, basket and notifications APIs, the app cache and the error handler. The
 * constructor and create() only store the providers. Each get() calls every provider once, in
 * field order, and hands the results to newProfileOverviewViewModel, which calls the view model
 * constructor. The factory keeps no instance of its own, so each get() yields a new view model,
 * and any sharing of dependencies is up to the providers it was given.
 */
package ru.renrevo.app.ui.profile.overview;

import app.api.AppCache;
import app.api.AuthApi;
import app.api.BasketApi;
import app.api.NotificationsApi;
import app.api.PushTokenApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileOverviewViewModelFactory implements Factory<ProfileOverviewViewModel> {

    /**
     * Each field is read only in get(). The fields are final, so a factory keeps the providers it
     * was built with.
     */
    private final Provider<Application> application;
    private final Provider<UserApi> userApi;
    private final Provider<AppCache> appCache;
    private final Provider<AuthApi> authApi;
    private final Provider<PushTokenApi> pushTokenApi;
    private final Provider<BasketApi> basketApi;
    private final Provider<NotificationsApi> notificationsApi;
    private final Provider<ErrorHandler> errorHandler;

    public ProfileOverviewViewModelFactory(Provider<Application> application,
                                           Provider<UserApi> userApi,
                                           Provider<AppCache> appCache,
                                           Provider<AuthApi> authApi,
                                           Provider<PushTokenApi> pushTokenApi,
                                           Provider<BasketApi> basketApi,
                                           Provider<NotificationsApi> notificationsApi,
                                           Provider<ErrorHandler> errorHandler) {
        this.application = application;
        this.userApi = userApi;
        this.appCache = appCache;
        this.authApi = authApi;
        this.pushTokenApi = pushTokenApi;
        this.basketApi = basketApi;
        this.notificationsApi = notificationsApi;
        this.errorHandler = errorHandler;
    }

    /**
     * Java evaluates the provider get() calls left to right, so one that throws stops the later
     * ones from being called and no view model is built.
     */
    @Override
    public ProfileOverviewViewModel get() {
        return newProfileOverviewViewModel(
                application.get(),
                userApi.get(),
                appCache.get(),
                authApi.get(),
                pushTokenApi.get(),
                basketApi.get(),
                notificationsApi.get(),
                errorHandler.get()
        );
    }

    /**
     * The last parameter is named appErrorHandler here but fills the errorHandler field. The eight
     * types are distinct, so passing them in the wrong order fails to compile.
     */
    public static ProfileOverviewViewModelFactory create(Provider<Application> application,
                                                         Provider<UserApi> userApi,
                                                         Provider<AppCache> appCache,
                                                         Provider<AuthApi> authApi,
                                                         Provider<PushTokenApi> pushTokenApi,
                                                         Provider<BasketApi> basketApi,
                                                         Provider<NotificationsApi> notificationsApi,
                                                         Provider<ErrorHandler> appErrorHandler) {
        return new ProfileOverviewViewModelFactory(
                application,
                userApi,
                appCache,
                authApi,
                pushTokenApi,
                basketApi,
                notificationsApi,
                appErrorHandler
        );
    }

    /**
     * Lets callers that already hold the dependencies build the view model without providers. The
     * arguments are forwarded unchanged in constructor order.
     */
    public static ProfileOverviewViewModel newProfileOverviewViewModel(Application app,
                                                                       UserApi userApi,
                                                                       AppCache appCache,
                                                                       AuthApi authApi,
                                                                       PushTokenApi pushTokenApi,
                                                                       BasketApi basketApi,
                                                                       NotificationsApi notificationsApi,
                                                                       ErrorHandler appErrorHandler) {
        return new ProfileOverviewViewModel(
                app, userApi, appCache, authApi, pushTokenApi, basketApi, notificationsApi, appErrorHandler
        );
    }
}
