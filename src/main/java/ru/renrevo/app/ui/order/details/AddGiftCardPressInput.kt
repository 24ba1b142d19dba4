package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.gestures.d
import androidx.compose.foundation.gestures.l
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * One call makes a single transition and flips isPressed, so callers must repeat it.
 */
suspend fun PointerInputScope.AddGiftCardPressInput(
    isPressed: MutableState<Boolean>
) = awaitPointerEventScope {
    // While pressed wait for the release, otherwise wait for the next press
    isPressed.value = if (isPressed.value) {
        l()
        false
    } else {
        d(false)
        true
    }
}
