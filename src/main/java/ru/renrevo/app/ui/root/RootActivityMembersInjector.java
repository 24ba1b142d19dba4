/*
 * Fills nine fields of an existing RootActivity, one per static method. The fields hold the
 * basket, catalog, rating, deep link, delivery, cache, promotions, profile navigator and push
 * token dependencies. Each method writes its own field and reads nothing, so the calls can run in
 * any order. Repeated calls overwrite the earlier value. The activity must already exist, since a
 * null instance throws NullPointerException on the assignment.
 */
package ru.renrevo.app.ui.root;

import app.navigation.ProfileNavigator;

import rating.RateAppStore;

import app.api.AppCache;
import app.api.BasketApi;
import app.api.CatalogApi;
import app.api.DeepLinkSubjects;
import app.api.DeliveryApi;
import app.api.PromotionsApi;
import app.api.PushTokenApi;

public final class RootActivityMembersInjector {
    public static void injectSettings(RootActivity instance, BasketApi settingsProvider) {
        instance.basket = settingsProvider;
    }

    public static void injectNavigator(RootActivity instance, CatalogApi navigationProvider) {
        instance.catalogRepository = navigationProvider;
    }

    /**
     * The RateAppStore goes into crashlyticsManager as the same reference, with no wrapping or
     * conversion.
     */
    public static void injectAnalytics(RootActivity instance, RateAppStore analyticsProvider) {
        instance.crashlyticsManager = analyticsProvider;
    }

    public static void injectSessionHolder(RootActivity instance, DeepLinkSubjects sessionHolderProvider) {
        instance.deepLink = sessionHolderProvider;
    }

    public static void injectPreferences(RootActivity instance,
                                         DeliveryApi preferencesProvider) {
        instance.deliveryRepository = preferencesProvider;
    }

    public static void injectLoader(RootActivity instance, AppCache loaderProvider) {
        instance.helperRepository = loaderProvider;
    }

    public static void injectRepository(RootActivity instance,
                                        PromotionsApi repositoryProvider) {
        instance.promotions = repositoryProvider;
    }

    public static void injectTracker(RootActivity instance,
                                     ProfileNavigator trackerProvider) {
        // The ProfileNavigator is stored in showNotificationsScreenAction.
        instance.showNotificationsScreenAction = trackerProvider;
    }

    public static void injectNotifications(RootActivity instance,
                                           PushTokenApi notificationsProvider) {
        // The PushTokenApi goes into tokenRepository, the last of the nine fields this class sets.
        instance.tokenRepository = notificationsProvider;
    }
}
