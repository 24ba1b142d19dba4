package app.spay

/** Events of the pay screen: whether paying in instalments is offered. */
enum class LcEvent(override val eventName: String) : MetricEvent {
    LC_PAY_BNPL_AVAILABLE("LCPayBNPLAvailable"),
    LC_PAY_BNPL_UNAVAILABLE("LCPayBNPLUnavailable")
}
