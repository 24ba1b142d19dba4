/*
 * Draws the sheet for asking for a callback again. It is a Request-styled dialog that reuses the
 * shared title but has its own text, description and button label.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.basecompose.func.DialogStyle
import resources.StringRes
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRenderWithStates

/**
 * Компонент отрисовывающий попап с повторной отправкой запроса на обратный звонок
 */
@Composable
internal fun RequestCallAgainRender(
    state: ContactMeState,
    onClickCancel: () -> Unit,
    onClickRequestCallAgain: () -> Unit,
) {
    // A tap on the positive button calls onClickRequestCallAgain, which the parent screen turns
    // into OnClickRequestCallAgain. The button state comes from state.btn.
    DialogBottomSheetRenderWithStates(
        title = stringResource(StringRes.title),
        text = stringResource(StringRes.requestAgainText),
        textDescription = stringResource(StringRes.requestAgainDescription),
        dialogStyle = DialogStyle.Request,
        buttonPositive = stringResource(StringRes.requestAgainButton),
        btnState = state.btn,
        onClickPositive = onClickRequestCallAgain,
        onClickCancel = onClickCancel
    )
}
