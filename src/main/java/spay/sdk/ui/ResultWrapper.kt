package spay.sdk.ui

/** A call still in progress: the loading or empty value its flow shows until the call's result replaces it. */
data class ResultWrapper(val value: Any?)
