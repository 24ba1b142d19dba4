package app.spay

/** What a metric reports; each metric event enum is one. */
interface MetricEvent {
    /** The name the metric is reported under: the constant's own name unless the event gives another. */
    val eventName: String get() = toString()
}
