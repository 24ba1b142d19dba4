/*
 * Writes dependencies directly into DeepLinkProcessorActivity fields: AuthApi into authService,
 * DateFormatter into formattingService and UserApi into profileRepository. Each method sets its
 * own field, so they may run in any order.
 */
package ru.renrevo.app.deeplinks;

import app.api.AuthApi;
import app.api.UserApi;
import ru.renrevo.app.data.service.DateFormatter;

public final class DeepLinkProcessorInjector {
    public static void injectNotificationStore(DeepLinkProcessorActivity deepLinkProcessorActivity, AuthApi authRepository) {
        deepLinkProcessorActivity.authService = authRepository;
    }

    public static void injectBasketService(DeepLinkProcessorActivity deepLinkProcessorActivity, DateFormatter dateFormatter) {
        deepLinkProcessorActivity.formattingService = dateFormatter;
    }

    public static void injectCartRepository(DeepLinkProcessorActivity deepLinkProcessorActivity, UserApi userApi) {
        deepLinkProcessorActivity.profileRepository = userApi;
    }
}
