package app.spay

/** The kind of a metric: a good bank answer or a lifecycle event. */
enum class MetricType { RS_GOOD, LC }
