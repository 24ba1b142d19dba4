/*
 * Assigns the given AnalyticsTracker directly to the bottom sheet's analytic field, replacing any
 * earlier value.
 */
package ru.renrevo.app.ui.basket.assemblysettings;

import app.analytics.AnalyticsTracker;

public final class AssemblyPreferencesBottomSheetInjector {
    public static void injectSettingsStore(AssemblyPreferencesBottomSheet assemblyPreferencesBottomSheet, AnalyticsTracker analyticsTracker) {
        assemblyPreferencesBottomSheet.analytic = analyticsTracker;
    }
}
