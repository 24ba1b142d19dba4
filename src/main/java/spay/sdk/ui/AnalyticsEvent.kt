package spay.sdk.ui

import app.spay.MetricEvent
import app.spay.MetricType
import app.spay.ScreenType

/** One metric: what happened, on which screen, of which kind, with its attributes. */
data class AnalyticsEvent(
    val id: MetricEvent,
    val screenType: ScreenType,
    val type: MetricType,
    val params: Map<String, String>? = null
)
