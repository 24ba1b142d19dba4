/*
 * Shows the dialog for a failed attempt to add an account. It uses an error icon, a shared close
 * button label and a large button, and the button sends CloseScreen rather than Dismiss.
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
import commonres.CommonStrings

@Composable
internal fun ErrorAddingAccount(onEvent: (BindingResponseBankEvent) -> Unit) {
    // The dismiss request handler is empty, so closing the screen goes only through the button's
    // CloseScreen event.
    ModalDialog(
        null,
        title = stringResource(StringResources.errorAddingAccountTitle),
        text = stringResource(StringResources.errorAddingAccountText),
        buttonTitle = stringResource(CommonStrings.closeButton),
        imageId = ButtonDrawables.errorIcon,
        desireHeightButton = DesireHeightButton.ByType(TypeHeightButton.L),
        onBtnClick = { onEvent(BindingResponseBankEvent.CloseScreen) },
        onDismissRequest = {},
    )
}
