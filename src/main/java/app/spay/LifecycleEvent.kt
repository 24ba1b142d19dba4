package app.spay

/** Metrics of the screens' lifecycle. */
enum class LifecycleEvent : MetricEvent { LC_STATUS_ERROR_VIEW_APPEARED }
