/*
 * Assigns the given AnalyticsTracker directly to the bottom sheet's analytics field, replacing
 * whatever it held before.
 */
package ru.renrevo.app.ui.basket.modal.neareststore;

import app.analytics.AnalyticsTracker;

public final class NearestStoreChangesBottomSheetInjector {
    public static void injectSettingsStore(NearestStoreChangesBottomSheet nearestStoreChangesBottomSheet, AnalyticsTracker analyticsTracker) {
        nearestStoreChangesBottomSheet.analytics = analyticsTracker;
    }
}
