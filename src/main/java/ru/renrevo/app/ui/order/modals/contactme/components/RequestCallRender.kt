/*
 * Draws the sheet for the first callback request, a Request-styled dialog with its own request
 * text and description.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.basecompose.func.DialogStyle
import resources.StringRes
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRenderWithStates

/**
 * Компонент отрисовывающий попап с первой отправкой запроса на обратный звонок
 */
@Composable
internal fun RequestCallRender(
    state: ContactMeState,
    onClickCancel: () -> Unit,
    onClickRequestCall: () -> Unit,
) {
    // The button label uses StringRes.buttonText, the same key the cancel sheet uses for its
    // positive button. Clicks go to onClickRequestCall and dismissal goes to onClickCancel.
    DialogBottomSheetRenderWithStates(
        title = stringResource(StringRes.title),
        text = stringResource(StringRes.requestCallText),
        textDescription = stringResource(StringRes.requestCallDescription),
        dialogStyle = DialogStyle.Request,
        buttonPositive = stringResource(StringRes.buttonText),
        btnState = state.btn,
        onClickPositive = onClickRequestCall,
        onClickCancel = onClickCancel
    )
}
