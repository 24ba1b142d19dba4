/*
 * Draws the bank-binding response screen from view model state. The public overload collects the
 * state flow and passes events on to viewModel.onEvent. The private overload picks at most one
 * dialog from the state flags.
 */
package payments.presentation.bindingresponsebank.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import payments.presentation.bindingresponsebank.BindingResponseBankEvent
import payments.presentation.bindingresponsebank.BindingResponseBankState
import payments.presentation.bindingresponsebank.BindingResponseBankViewModel
import ru.renrevo.common.ui.basecompose.func.DialogErrorBottomSheetCloseRender

@Composable
internal fun BindingResponseBankRender(viewModel: BindingResponseBankViewModel) {
    // collectAsState redraws this function whenever the state flow emits.
    val state by viewModel.state.collectAsState()
    BindingResponseBankRender(state) { event ->
        viewModel.onEvent(event)
    }
}

@Composable
private fun BindingResponseBankRender(
    state: BindingResponseBankState,
    event: (BindingResponseBankEvent) -> Unit,
) {
    // The flags are checked in order, so an earlier flag wins. For example, if error and
    // accountAddedSuccessfully are both true, only the error sheet is shown. If no flag is true,
    // nothing is drawn.
    when {
        state.error -> DialogErrorBottomSheetCloseRender(null) {
            event(BindingResponseBankEvent.CloseScreen)
        }

        state.waitingResponseBank -> WaitingResponseBank()

        state.applicationNotOpen -> ErrorNotOpenApp { event(it) }

        state.errorAddingAccount -> ErrorAddingAccount { event(it) }

        state.accountAddedSuccessfully -> AccountAddedSuccessfully { event(it) }

    }
}
