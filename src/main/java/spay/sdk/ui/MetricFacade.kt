/*
 * A stand-in for the bank's metrics service (analytics, which can't be had here): it writes each
 * metric to the log instead of sending it.
 */
package spay.sdk.ui

import android.util.Log

class MetricFacade {
    fun track(event: AnalyticsEvent) {
        Log.i("SPayMetrics", "${event.screenType.viewName} ${event.type} ${event.id.eventName} ${event.params.orEmpty()}")
    }
}
