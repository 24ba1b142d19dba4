package app.spay

/** Events of signing in with biometrics on the pay screen. */
enum class MetricEventName(override val eventName: String) : MetricEvent {
    LC_FAIL_BIO_AUTH("LCFailBioAuth"),
    LC_GOOD_BIO_AUTH("LCGoodBioAuth")
}
