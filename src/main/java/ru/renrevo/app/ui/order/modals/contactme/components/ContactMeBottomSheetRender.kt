/*
 * Chooses which contact-me bottom sheet to draw from ContactMeState.status and turns each button
 * press into a ContactMeAction passed to action. The three request and cancel sheets all dismiss
 * with OnClickCancel and differ only in the positive action they send. The error sheet also closes
 * with OnClickCancel, so every way of leaving goes through one action.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.basecompose.func.DialogErrorBottomSheetCloseRender
import ru.renrevo.common.ui.basecompose.func.DialogLoadingBottomSheetRender

@Composable
internal fun ContactMeBottomSheetScreen(
    state: ContactMeState,
    action: (ContactMeAction) -> Unit,
) {
    // Any status not listed here falls to the else branch and draws no sheet at all.
    when (state.status) {
        ContactMeStatus.Loading -> {
            // The loading sheet gets null and an empty lambda, so while it shows, nothing sends an
            // action.
            DialogLoadingBottomSheetRender(null) {}
        }

        ContactMeStatus.RequestCall -> {
            RequestCallRender(
                state = state,
                onClickRequestCall = { action(ContactMeAction.OnClickRequestCall) },
                onClickCancel = { action(ContactMeAction.OnClickCancel) }
            )
        }

        ContactMeStatus.RequestCallAgain -> {
            RequestCallAgainRender(
                state = state,
                onClickRequestCallAgain = { action(ContactMeAction.OnClickRequestCallAgain) },
                onClickCancel = { action(ContactMeAction.OnClickCancel) }
            )
        }

        ContactMeStatus.CancelCall -> {
            CancelCallRender(
                state = state,
                onClickCancelCall = { action(ContactMeAction.OnClickCancelCall) },
                onClickCancel = { action(ContactMeAction.OnClickCancel) }
            )
        }

        // The error title is a fixed string here, not a string resource as in the other sheets.
        ContactMeStatus.Error -> {
            DialogErrorBottomSheetCloseRender(
                "Связаться со мной",
                onClickClose = { action(ContactMeAction.OnClickCancel) })
        }

        else -> {}
    }
}
