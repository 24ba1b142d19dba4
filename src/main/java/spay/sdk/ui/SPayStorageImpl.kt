/*
 * Keeps the screen state in one MutableStateFlow that starts with no content and not loading;
 * dispatch wraps content as a fresh state.
 */
package spay.sdk.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SPayStorageImpl : SPayStorage {
    private val flow = MutableStateFlow(PaymentState(null))

    override val stateFlow: StateFlow<PaymentState> get() = flow

    override fun state(): PaymentState = flow.value

    override fun setState(state: PaymentState) {
        flow.value = state
    }

    override fun dispatch(content: ScreenContent) = setState(PaymentState(content))
}
