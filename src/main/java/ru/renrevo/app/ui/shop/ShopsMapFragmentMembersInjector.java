/*
 * Sets three fields of an existing ShopsMapFragment: basket from a BasketApi, deepLink from
 * DeepLinkSubjects, and userPrefs from a ShopsApi. Each call is independent and overwrites its
 * field.
 */
package ru.renrevo.app.ui.shop;

import app.api.BasketApi;
import app.api.DeepLinkSubjects;
import app.api.ShopsApi;

public final class ShopsMapFragmentMembersInjector {
    public static void injectSettings(ShopsMapFragment instance, BasketApi settingsProvider) {
        instance.basket = settingsProvider;
    }

    public static void injectRouter(ShopsMapFragment instance, DeepLinkSubjects routerProvider) {
        instance.deepLink = routerProvider;
    }

    public static void injectStateHolder(ShopsMapFragment instance,
                                         ShopsApi stateHolderProvider) {
        instance.userPrefs = stateHolderProvider;
    }
}
