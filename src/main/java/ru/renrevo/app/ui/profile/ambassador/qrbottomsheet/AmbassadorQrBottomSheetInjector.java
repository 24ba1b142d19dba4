/*
 * Sets the bottom sheet's analytic field straight from the given tracker, with no null check or
 * other step.
 */
package ru.renrevo.app.ui.profile.ambassador.qrbottomsheet;

import app.analytics.AnalyticsTracker;

public final class AmbassadorQrBottomSheetInjector {

    public static void injectMembers(AmbassadorQrBottomSheet instance,
                                     AnalyticsTracker analytics) {
        instance.analytic = analytics;
    }
}
