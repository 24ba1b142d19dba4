package app.spay

/** Metrics of the bank's answers. */
enum class ResponseStatusEvent : MetricEvent { RS_GOOD_REVOKE_TOKEN_SDK, RS_FAIL_REVOKE_TOKEN_SDK }
