package spay.sdk.ui

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the SDK's one screen state. setState stores a state as given; dispatch replaces the whole
 * state with new content, so isLoading goes back to false.
 */
interface SPayStorage {
    val stateFlow: StateFlow<PaymentState>

    fun state(): PaymentState

    fun setState(state: PaymentState)

    fun dispatch(content: ScreenContent)
}
