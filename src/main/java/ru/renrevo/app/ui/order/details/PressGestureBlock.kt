/*
 * Runs one pointer-input pass that toggles the shared pressed state: PressGestureTapBlock waits
 * for a down when unpressed, or for release or cancellation when pressed.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Лямбда pointerInput из встроенного clickableNoRippleAndBounceEffect в ChooseAPayment
class PressGestureBlock(
    private val pressedState: MutableState<Boolean>
) {
    suspend fun invoke(pointerInputScope: PointerInputScope) {
        pressPointer(pointerInputScope)
    }

    suspend fun pressPointer(pointerInputScope: PointerInputScope): Any? {
        val scope = pointerInputScope
        return scope.awaitPointerEventScope { with(PressGestureTapBlock(pressedState)) { pressTap() } }
    }
}
