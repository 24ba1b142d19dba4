package app.spay

/** The kind of a metric: a good bank answer, a lifecycle event or the user's tap. */
enum class MetricType { RS_GOOD, LC, TOUCH }

/** Other names the screens give the kind of a metric. */
typealias InteractionType = MetricType
typealias EventType = MetricType
typealias EventSource = MetricType
typealias EventCategory = MetricType
