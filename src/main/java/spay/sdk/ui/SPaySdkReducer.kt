package spay.sdk.ui

/** Turns each screen event into a change of the storage's state. */
interface SPaySdkReducer {
    fun handleAction(action: ScreenEvent)
}
