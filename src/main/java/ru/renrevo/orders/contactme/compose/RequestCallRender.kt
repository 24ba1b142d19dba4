/*
 * Shows the request-call confirmation modal for the RequestCall state of the contact-me bottom
 * sheet, using an icon, localized texts and a continue button that starts as Loading when
 * isLoadingRequest is true and as Enabled otherwise, including when it is null.
 */
package ru.renrevo.orders.contactme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import orders.R

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.renderModal
import ru.renrevo.orders.contactme.ContactMeBottomSheetState

@Composable
fun RequestCallRender(
    state: ContactMeBottomSheetState.RequestCall,
    onClickCancel: () -> Unit,
    onClickRequestCall: () -> Unit,
) {
    // The dialog receives the state holder itself, so it can switch the button state
    val loading = remember(state) { mutableStateOf(value = if (state.isLoadingRequest == true) ActionButtonStates.Loading else ActionButtonStates.Enabled) }
    // Both clicks go straight to the caller's lambdas. Because the button state is remembered with
    // state as its key, a new RequestCall value rebuilds it from that value's flag.
    renderModal(
        imageIcon = R.drawable.ic_call,
        title = stringResource(id = R.string.Contact_me_request_call_title),
        description = stringResource(id = R.string.Contact_me_request_call_description),
        continueButtonText = stringResource(id = R.string.Contact_me_call),
        continueButtonState = loading,
        cancelButtonText = stringResource(id = R.string.cancel),
        onClickContinue = onClickRequestCall,
        onClickCancel = onClickCancel,
    )
}
