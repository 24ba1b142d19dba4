/*
 * Picks the dialog for the current contact-me bottom sheet state and wires it to the view model.
 * The view-model overload collects the state flow and reports finished requests through
 * onRequestSuccess. It then hands drawing to the stateless overload, which routes each button
 * click back to the view model's cancelCall or contactMe.
 */
package ru.renrevo.orders.contactme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource

import ru.renrevo.common.ui.basecompose.func.ErrorDialog
import ru.renrevo.orders.contactme.ContactMeBottomSheetState
import ru.renrevo.orders.contactme.ContactMeViewModel

@Composable
fun ContactMeBottomSheetRender(
    state: ContactMeBottomSheetState?,
    onClickCancel: () -> Unit,
    onClickCancelCall: () -> Unit,
    onClickRequestCall: () -> Unit,
    onClickRequestCallAgain: () -> Unit
) {
    when (state) {
        is ContactMeBottomSheetState.CancelCall -> CancelCallRender(state, onClickCancel, onClickCancelCall)

        is ContactMeBottomSheetState.RequestCall -> RequestCallRender(state, onClickCancel, onClickRequestCall)

        is ContactMeBottomSheetState.RequestCallAgain ->
            RequestCallAgainRender(state, onClickCancel, onClickRequestCallAgain)

        is ContactMeBottomSheetState.Error ->
            ErrorDialog(stringResource(R.string.contactme_contact_call_title), onClickCancel)

        // A null state, and any state type not listed above, renders nothing.
        null -> {}

        else -> {}
    }
}

@Composable
fun ContactMeBottomSheetRender(
    viewModel: ContactMeViewModel,
    onClickCancel: () -> Unit,
    onRequestSuccess: () -> Unit
) {
    val state by viewModel.getState().collectAsState()
    // Keyed on state, so the check runs again each time a new state is collected. Nothing fires
    // when isLoadingRequest is true or null; only an explicit false does.
    LaunchedEffect(state) {
        // A request that is no longer loading has finished successfully
        when (val bottomSheetState = state) {
            is ContactMeBottomSheetState.RequestCall -> {
                if (bottomSheetState.isLoadingRequest == false) {
                    onRequestSuccess()
                }
            }
            is ContactMeBottomSheetState.RequestCallAgain -> {
                if (bottomSheetState.isLoadingRequest == false) {
                    onRequestSuccess()
                }
            }
            is ContactMeBottomSheetState.CancelCall -> {
                // A finished cancel request is reported through the same onRequestSuccess callback
                // as the call requests.
                if (bottomSheetState.isLoadingRequest == false) {
                    onRequestSuccess()
                }
            }
            else -> {}
        }
    }
    // The first request passes false to contactMe, and the retry passes true.
    ContactMeBottomSheetRender(
        state = state,
        onClickCancel = onClickCancel,
        onClickCancelCall = { viewModel.cancelCall() },
        onClickRequestCall = { viewModel.contactMe(false) },
        onClickRequestCallAgain = { viewModel.contactMe(true) }
    )
}
