/*
 * Picks which modal to draw from the screen state's status: a loading modal, an error modal fed
 * with the status's error data, or the content built from state.ui.
 */
package ru.renrevo.app.ui.payment.sbp

import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.payment.sbp.components.SbpModalContent
import ru.renrevo.app.ui.payment.sbp.components.SbpErrorModal
import ru.renrevo.app.ui.payment.sbp.components.SbpLoadingModal

@Composable
fun SbpModalScreen(
    state: SbpScreenState,
    action: (SbpAction) -> Unit
) {
    // Copied into a local so that the is-checks below can smart-cast it.
    val sbpStatus = state.status

    // Any status that matches no branch falls to else and draws nothing.
    when {
        sbpStatus is SbpStatus.Loading -> SbpLoadingModal(action)
        sbpStatus is SbpStatus.Error -> SbpErrorModal(
            ui = sbpStatus.sbpError,
            action = action
        )
        sbpStatus == SbpStatus.Success -> SbpModalContent(
            state = state.ui,
            action = action
        )
        else -> Unit
    }
}
