/*
 * Draws the sheet that confirms cancelling a requested call, a Cancel-styled dialog whose positive
 * button calls onClickCancelCall and whose dismissal calls onClickCancel.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.basecompose.func.DialogStyle
import resources.StringRes
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRenderWithStates

@Composable
internal fun CancelCallRender(
    state: ContactMeState,
    onClickCancel: () -> Unit,
    onClickCancelCall: () -> Unit,
) {
    // The positive button's state comes from state.btn, so it changes only when the caller passes
    // a new ContactMeState.
    DialogBottomSheetRenderWithStates(
        title = stringResource(StringRes.title),
        text = stringResource(StringRes.cancelText),
        dialogStyle = DialogStyle.Cancel,
        buttonPositive = stringResource(StringRes.buttonText),
        btnState = state.btn,
        onClickPositive = onClickCancelCall,
        onClickCancel = onClickCancel
    )
}
