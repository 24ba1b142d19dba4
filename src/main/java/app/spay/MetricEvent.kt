package app.spay

/** What a metric reports; each metric event enum is one. */
interface MetricEvent
