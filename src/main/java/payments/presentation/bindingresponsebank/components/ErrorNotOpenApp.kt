/*
 * Shows an error dialog used when an app could not be opened. Its button sends ShowSbpBottomSheet,
 * so the user is offered another route instead of a plain close.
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
internal fun ErrorNotOpenApp(onEvent: (BindingResponseBankEvent) -> Unit) {
    // The dismiss request handler is empty, so the button's ShowSbpBottomSheet event is the only
    // event this dialog sends.
    ModalDialog(
        null,
        title = stringResource(StringResources.errorNotOpenAppTitle),
        text = stringResource(StringResources.errorNotOpenAppText),
        buttonTitle = stringResource(StringResources.errorNotOpenAppButton),
        imageId = ButtonDrawables.errorIcon,
        desireHeightButton = DesireHeightButton.ByType(TypeHeightButton.L),
        onBtnClick = { onEvent(BindingResponseBankEvent.ShowSbpBottomSheet) },
        onDismissRequest = {},
    )
}
