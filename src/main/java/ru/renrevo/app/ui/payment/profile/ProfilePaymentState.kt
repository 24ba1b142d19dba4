/*
 * Immutable screen state whose defaults describe the first render: loading, read mode, no bindings
 * or options to add, and no edit or save buttons.
 */
package ru.renrevo.app.ui.payment.profile

import ru.renrevo.app.ui.payment.components.AllowedToAddItemUi
import ru.renrevo.app.ui.payment.components.BindingsItemUi

data class ProfilePaymentState(
    val status: ProfilePaymentScreenStatus = ProfilePaymentScreenStatus.LOADING,
    val isRefreshing: Boolean = false,
    val isReadyForSPaySdk: Boolean = false,
    val bindings: List<BindingsItemUi> = emptyList(),
    val allowedToAdd: List<AllowedToAddItemUi> = emptyList(),
    val screenMode: ProfilePaymentMode = ProfilePaymentMode.READ,
    val buttonEdit: PaymentMethodItem? = null,
    val buttonSave: PaymentMethodItem? = null
)
