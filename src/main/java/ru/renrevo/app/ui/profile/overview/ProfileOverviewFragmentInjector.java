/*
 * Sets five fields of ProfileOverviewFragment, one per static method: the adapter delegates, the
 * deep-link subjects, the shared preferences, a ProfileNavigator and a
 * ShowPromotionsBottomSheetAction. Each method is a bare assignment into a field reachable from
 * this package. The methods touch separate fields, so they can run in any order.
 */
package ru.renrevo.app.ui.profile.overview;

import app.navigation.ProfileNavigator;
import actions.ShowPromotionsBottomSheetAction;

import android.content.SharedPreferences;

import app.api.DeepLinkSubjects;

import profile.menu.ProfileAdapterDelegates;

public final class ProfileOverviewFragmentInjector {

    public static void injectAdapter(ProfileOverviewFragment instance,
                                     ProfileAdapterDelegates adapter) {
        instance.adapter = adapter;
    }

    public static void injectDeepLink(ProfileOverviewFragment instance,
                                      DeepLinkSubjects deepLink) {
        instance.deepLink = deepLink;
    }

    public static void injectPreferences(ProfileOverviewFragment instance,
                                         SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    /**
     * The ProfileNavigator is stored in the field named showNotificationsScreenAction, under that
     * name as it stands.
     */
    public static void injectShowNotificationsScreenAction(ProfileOverviewFragment instance,
                                                           ProfileNavigator showNotificationsScreenAction) {
        instance.showNotificationsScreenAction = showNotificationsScreenAction;
    }

    public static void injectShowPromotionsBottomSheetAction(ProfileOverviewFragment instance,
                                                             ShowPromotionsBottomSheetAction showPromotionsBottomSheetAction) {
        instance.showPromotionsBottomSheetAction = showPromotionsBottomSheetAction;
    }
}
