/*
 * Label and button state for one button on the delete screen, enabled by default.
 */
package ru.renrevo.app.ui.payment.profile.delete

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class PaymentBindDeleteBtn(
    val title: String,
    val stateBtn: ActionButtonStates = ActionButtonStates.Enabled
)
