package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Лямбда awaitPointerEventScope из встроенного clickableNoRippleAndBounceEffect в ChooseAPayment
// Переключает состояние нажатия: ждёт отпускания, если нажато, иначе ждёт нажатия
class PressGestureTapBlock(
    private val pressedState: MutableState<Boolean>
) {
    /**
     * Each call handles one step. If pressed, it waits for release or cancellation and clears the
     * flag either way. Otherwise it waits for a down and sets the flag.
     */
    suspend fun AwaitPointerEventScope.pressTap(): Any? {
        return if (pressedState.value) {
            waitForUpOrCancellation()
            pressedState.value = false
            Unit
        } else {
            // Passing false means a down that is already consumed still counts as a press.
            awaitFirstDown(false)
            pressedState.value = true
            Unit
        }
    }
}
