/*
 * Shows the success dialog after a bank account is added. It uses the shared ModalDialog with a
 * success icon and a large button, and pressing the button sends Dismiss to the caller's event
 * handler.
 */
package payments.presentation.bindingresponsebank.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringResources
import payments.presentation.bindingresponsebank.BindingResponseBankEvent
import ru.renrevo.common.ui.basecompose.func.DesireHeightButton
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import drawables.ButtonDrawables

@Composable
internal fun AccountAddedSuccessfully(
    onEvent: (BindingResponseBankEvent) -> Unit,
) {
    // The dismiss request handler is empty, so only the button press reaches onEvent.
    ModalDialog(
        null,
        title = stringResource(StringResources.accountAddedSuccessfullyTitle),
        text = stringResource(StringResources.accountAddedSuccessfullyText),
        buttonTitle = stringResource(StringResources.accountAddedSuccessfullyButton),
        imageId = ButtonDrawables.successIcon,
        desireHeightButton = DesireHeightButton.ByType(TypeHeightButton.L),
        onBtnClick = { onEvent(BindingResponseBankEvent.Dismiss) },
        onDismissRequest = {},
    )
}
