/*
 * Assigns dependencies straight into NotificationService fields: the AuthApi goes to
 * authRepository and the PushTokenApi to tokenRepository, so both fields must be reachable from
 * this package.
 */
package ru.renrevo.app.data.service;

import app.api.AuthApi;
import app.api.PushTokenApi;

public final class NotificationServiceInjector {
    public static void injectNotificationStore(NotificationService instance, AuthApi authRepository) {
        instance.authRepository = authRepository;
    }

    public static void injectNotificationSettings(NotificationService instance, PushTokenApi tokenRepository) {
        instance.tokenRepository = tokenRepository;
    }
}
