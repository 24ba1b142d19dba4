/*
 * Builds a ready-to-render ProfilePaymentState in SUCCESS status with refreshing off, from the
 * loaded payment types. Binding rows take their display mode from the screen mode. Addable types
 * are filtered by SDK readiness, and both button labels are fixed strings.
 */
package ru.renrevo.app.ui.payment.profile.components

import ru.renrevo.app.ui.payment.components.BindingsItemMode
import ru.renrevo.app.ui.payment.components.toBindingState
import ru.renrevo.app.ui.payment.components.toState
import ru.renrevo.app.ui.payment.profile.PaymentMethodItem
import ru.renrevo.app.ui.payment.profile.ProfilePaymentMode
import ru.renrevo.app.ui.payment.profile.ProfilePaymentScreenStatus
import ru.renrevo.app.ui.payment.profile.ProfilePaymentState
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes

fun createScreenState(
    screenMode: ProfilePaymentMode,
    paymentList: PaymentTypes,
    isReadyForSPaySdk: Boolean
): ProfilePaymentState {
    // When the SDK is not ready, every SBER_PAY entry is dropped. For example, three addable types
    // including SBER_PAY shrink to two.
    val types =
        if (isReadyForSPaySdk) paymentList.allowedToAdd else paymentList.allowedToAdd.filterNot { it.paymentType == PaymentType.SBER_PAY }
    val bindings = paymentList.bindings
    // buttonEdit is null when there are no bindings, while buttonSave is always set.
    return ProfilePaymentState(
        isReadyForSPaySdk = isReadyForSPaySdk,
        isRefreshing = false,
        status = ProfilePaymentScreenStatus.SUCCESS,
        screenMode = screenMode,
        bindings = bindings.map {
            toBindingState(
                when (screenMode) {
                    ProfilePaymentMode.READ -> BindingsItemMode.DefaultMode
                    ProfilePaymentMode.EDIT -> BindingsItemMode.DeleteMode
                },
                it
            )
        },
        allowedToAdd = types.map { it.toState() },
        buttonEdit = if (bindings.isNotEmpty()) PaymentMethodItem("Изменить") else null,
        buttonSave = PaymentMethodItem("Сохранить")
    )
}
