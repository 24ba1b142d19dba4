/*
 * Shows the state offered after an unanswered call as a modal dialog with a message and a retry
 * hint. Its action button repeats the call request, and its link button goes to the cancel
 * callback.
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
fun RequestCallAgainRender(
    state: ContactMeBottomSheetState.RequestCallAgain,
    onClickCancel: () -> Unit,
    onClickRequestCallAgain: () -> Unit
) {
    // Rebuilt whenever state changes, so the button is Loading only while isLoadingRequest is
    // true; false or null leaves it Enabled.
    val buttonState = remember(state) {
        mutableStateOf(
            if (state.isLoadingRequest == true) ActionButtonStates.Loading else ActionButtonStates.Enabled
        )
    }

    ModalDialog(
        title = stringResource(R.string.contactme_contact_call_title),
        message = stringResource(R.string.contactme_contact_call_not_answer),
        submessage = stringResource(R.string.contactme_contact_call_not_answer_try_again),
        iconResId = R.drawable.ic_contact_call_again,
        actionBtnText = stringResource(R.string.contactme_contact_call_repeat),
        buttonStates = buttonState,
        onActionBtnClick = onClickRequestCallAgain,
        onLinkBtnClick = onClickCancel
    )
}
