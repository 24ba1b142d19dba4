package app.spay

/** Events of the order's web page and of leaving a screen: taps, and the page appearing and going. */
enum class EventAction(override val eventName: String) : MetricEvent {
    TOUCH_BACK("TouchBack"),
    TOUCH_SHARE("TouchShare"),
    TOUCH_CANCEL("TouchCancel"),
    LC_WEB_VIEW_APPEARED("LCWebViewAppeared"),
    LC_WEB_VIEW_DISAPPEARED("LCWebViewDisappeared")
}
