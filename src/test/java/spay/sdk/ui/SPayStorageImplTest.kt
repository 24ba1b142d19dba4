package spay.sdk.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** The storage's rules the reducer rests on: setState keeps what it is given, dispatch starts a fresh state. */
class SPayStorageImplTest {
    private object Cards : ScreenContent
    private object Otp : ScreenContent

    @Test
    fun dispatchReplacesTheWholeStateWhileSetStateKeepsIt() {
        val storage = SPayStorageImpl()
        storage.setState(storage.state().copy(content = Cards, isLoading = true))
        assertEquals(PaymentState(Cards, isLoading = true), storage.stateFlow.value)
        storage.dispatch(Otp)
        assertEquals(PaymentState(Otp, isLoading = false), storage.state())
    }
}
