/*
 * Draws the confirmation dialog for deleting a payment binding. PaymentDeleteScreen collects the
 * view model's state flow into Compose state and hands it to PaymentDeleteScreenRender. The render
 * function builds the text, icon, button sizing and click callbacks and passes them to
 * ModalDialog. Each click becomes a PaymentDeleteEvent, which is sent back to the caller through
 * event.
 */
package payments.presentation.deletepaymentmethod.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import payments.presentation.deletepaymentmethod.DeletePaymentBindingViewModel
import payments.presentation.deletepaymentmethod.PaymentDeleteEvent
import payments.presentation.deletepaymentmethod.PaymentDeleteState
import resources.Drawables
import res.Strings
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ButtonType
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton

/**
 * Основной экран диалога удаления привязки способа оплаты.
 *
 * @param viewModel ViewModel для управления состоянием диалога
 */
@Composable
internal fun PaymentDeleteScreen(
    viewModel: DeletePaymentBindingViewModel,
    event: (PaymentDeleteEvent) -> Unit,
) {
    val stateRegistrationFlow = viewModel.state

    // A default PaymentDeleteState is shown until the flow emits its first value.
    val stateRegistrationState = stateRegistrationFlow.collectAsState(PaymentDeleteState())

    PaymentDeleteScreenRender(
        state = stateRegistrationState,
        event = event,
    )
}

@Composable
private fun PaymentDeleteScreenRender(
    state: State<PaymentDeleteState>,
    event: (PaymentDeleteEvent) -> Unit,
) {
    val value = state.value
    val title = stringResource(Strings.off_delete_title)
    // value.number fills the format argument of the message string.
    val message = stringResource(Strings.off_delete_message, value.number)
    // When the state has no description, the default note string is shown instead.
    val note: String = value.description ?: stringResource(Strings.off_delete_note_default)
    val iconId = Drawables.icon_lock
    val iconContentDescription = stringResource(Strings.icon_lock)
    // Both the secondary and the primary button are given the L height type.
    val windowType: TypeHeightButton =
        TypeHeightButton.L
    val horizontalPaddingButtons = ButtonType.Secondary(windowType)
    val cancelButtonText = stringResource(Strings.off_delete_cancel)
    // remember keeps this state across recompositions. It starts as Enabled, and nothing in this
    // function changes it.
    val cancelActionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
    val okButtonWidth = ButtonType.Primary(windowType)
    // The cancel button, the close control and the OK button map to Cancel, Dismiss and Confirm.
    // The caller decides what each one does.
    val onCancelClick: () -> Unit = { event(PaymentDeleteEvent.Cancel) }
    val onCloseClick: () -> Unit = { event(PaymentDeleteEvent.Dismiss) }
    val onOkClick: () -> Unit = { event(PaymentDeleteEvent.Confirm) }

    ModalDialog(
        title = title,
        message = message,
        note = note,
        iconId = iconId,
        iconContentDescription = iconContentDescription,
        horizontalPaddingButtons = horizontalPaddingButtons,
        onCancelClick = onCancelClick,
        onCloseClick = onCloseClick,
        cancelButtonText = cancelButtonText,
        cancelActionButtonState = cancelActionButtonState,
        okButtonWidth = okButtonWidth,
        onOkClick = onOkClick,
    )
}
