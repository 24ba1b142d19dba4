package spay.sdk.ui

/** An error the user can retry: callback repeats the call that failed. */
class RetryFlow(val callback: suspend () -> Unit) : ScreenState()
