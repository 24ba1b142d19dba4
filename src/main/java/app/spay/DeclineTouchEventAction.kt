/*
 * Handles the user declining touch on the BNPL view: it records an analytics event, then updates
 * the BNPL feature-flag entry, then asks the reducer to show the order screen.
 */
package app.spay

import spay.sdk.ui.AnalyticsEvent
import spay.sdk.ui.BnplRepository
import spay.sdk.ui.NoOpTracker
import core.ProgressVisibility
import spay.sdk.ui.SdkReducerImpl
import spay.sdk.ui.ShowOrderScreenEvent

suspend fun DeclineTouchEventAction(owner: BnplRepository) {
    owner.eventSink.track(
        AnalyticsEvent(
            ViewExtensions.TOUCH_DECLINED_BY_USER,
            ScreenType.BNPL_VIEW,
            FilterEventListener.TOUCH
        )
    )
    // The safe call skips this update when featureFlags has no BNPL entry, but the reducer step
    // below still runs; reducer must be an SdkReducerImpl or the cast throws.
    owner.settings.featureFlags[RetryCount.BNPL]?.apply(ProgressVisibility(false))
    (owner.reducer as SdkReducerImpl).handleAction(ShowOrderScreenEvent(NoOpTracker.instance, true))
}
