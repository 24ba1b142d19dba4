/*
 * Picks the view from the state's status: a loading placeholder, the content wired to the action
 * callback, or an error sheet.
 */
package ru.renrevo.app.ui.payment.addnewtype

import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.payment.addnewtype.components.PaymentMethodContent
import ru.renrevo.app.ui.payment.addnewtype.components.PaymentMethodLoading
import ru.renrevo.common.ui.basecompose.func.DialogErrorBottomSheetCloseRender

@Composable
fun PaymentMethodScreen(
    state: PaymentNewTypeState,
    action: (PaymentMethodAction) -> Unit
) {
    when (state.status) {
        PaymentMethodScreenStatus.LOADING -> {
            PaymentMethodLoading()
        }
        PaymentMethodScreenStatus.SUCCESS -> {
            PaymentMethodContent(state, action)
        }
        PaymentMethodScreenStatus.ERROR -> {
            DialogErrorBottomSheetCloseRender(null) {
                // Closing the error sheet goes through the same callback as the content, as
                // OnClickClose.
                action(PaymentMethodAction.OnClickClose)
            }
        }
        else -> {}
    }
}
