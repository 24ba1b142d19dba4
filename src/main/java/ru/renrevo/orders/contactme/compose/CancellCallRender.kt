/*
 * Shows the cancel-call state as a modal dialog. Its action button cancels the call, and its link
 * button goes to the cancel callback. The action button shows a loading state while the state
 * reports a request in progress.
 */
package ru.renrevo.orders.contactme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.orders.contactme.ContactMeBottomSheetState

@Composable
fun CancelCallRender(
    state: ContactMeBottomSheetState.CancelCall,
    onClickCancel: () -> Unit,
    onClickCancelCall: () -> Unit
) {
    // Keyed on state, so each new state object gets a fresh button state. An isLoadingRequest of
    // null or false both give Enabled.
    val buttonState = remember(state) {
        mutableStateOf(
            if (state.isLoadingRequest == true) ActionButtonStates.Loading else ActionButtonStates.Enabled
        )
    }

    ModalDialog(
        title = stringResource(R.string.contactme_contact_call_title),
        message = stringResource(R.string.contactme_contact_call_message),
        iconResId = R.drawable.ic_contact_call_cancel,
        actionBtnText = stringResource(R.string.contactme_contact_call_decline),
        buttonStates = buttonState,
        onActionBtnClick = onClickCancelCall,
        onLinkBtnClick = onClickCancel
    )
}
