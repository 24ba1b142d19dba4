package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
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
        waitForUpOrCancellation()
        false
    } else {
        awaitFirstDown(false)
        true
    }
}
