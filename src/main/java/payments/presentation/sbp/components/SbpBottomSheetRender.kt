/*
 * Shows the SBP bottom sheet from the view model's state, rendering either a modal dialog or the
 * regular content, and passes user actions back to the view model's onEvent.
 */
package payments.presentation.sbp.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import payments.presentation.sbp.SbpEvent
import payments.presentation.sbp.SbpState
import payments.presentation.sbp.SbpViewModel
import ru.renrevo.common.ui.basecompose.func.ModalDialog

@Composable
fun SbpBottomSheet(viewModel: SbpViewModel) {
    // Collecting the flow as state recomposes the sheet each time a new state is emitted.
    val state by viewModel.stateFlow.collectAsState()

    SbpBottomSheetRender(
        state = state,
        event = viewModel::onEvent
    )
}

@Composable
private fun SbpBottomSheetRender(
    state: SbpState,
    event: (SbpEvent) -> Unit
) {
    if (state.showModal()) {
        // Dismissing the dialog is reported as a close click, so the view model decides what
        // happens next.
        ModalDialog(
            null,
            onDismiss = {
                event(SbpEvent.CloseClicked)
            }
        )
    } else {
        SbpRenderContent(
            state = state,
            event = event
        )
    }
}
