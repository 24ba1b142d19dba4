/*
 * Holds the modal's screen state; the defaults start in loading with an enabled button and no
 * request parameters.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal data class ContactMeState(
    val status: ContactMeStatus = ContactMeStatus.Loading,
    val btn: ActionButtonStates = ActionButtonStates.Enabled,
    val requestParams: RequestParams? = null,
)
