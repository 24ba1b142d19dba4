/*
 * Shows the payment-check error as a modal dialog whose only button calls onClickBack.
 */
package ru.renrevo.app.ui.payment.checkPay.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import drawables.ButtonDrawables
import ru.renrevo.common.ui.basecompose.func.ButtonStyles
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import resources.StringRes

@Composable
fun ErrorCheckPaymentWork(
    onClickBack: () -> Unit
) {
    ModalDialog(
        null,
        title = stringResource(StringRes.checkPaymentErrorTitle),
        description = stringResource(StringRes.checkPaymentErrorDescription),
        icon = ButtonDrawables.errorIcon,
        buttonText = stringResource(StringRes.checkPaymentErrorButton),
        buttonStyles = ButtonStyles.Sized(TypeHeightButton.L),
        onClickButton = { onClickBack() },
        onDismiss = {}
    )
}
