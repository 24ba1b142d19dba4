/*
 * Closed set of inputs for the profile payment screen; being sealed and internal, a `when` over
 * them in this module can be exhaustive.
 */
package ru.renrevo.app.ui.payment.profile

import ru.renrevo.app.ui.payment.components.AllowedToAddItemRequestParam
import ru.renrevo.app.ui.payment.components.BindingsItemRequestParam

internal sealed interface ProfilePaymentAction {
    /**
     * Sets the flag that ProfilePaymentState also keeps as isReadyForSPaySdk.
     */
    data class InitParams(
        val isReadyForSPaySdk: Boolean
    ) : ProfilePaymentAction

    data object OnClickEditing : ProfilePaymentAction
    data object OnClickBack : ProfilePaymentAction

    data object OnRefreshList : ProfilePaymentAction

    data class OnDeleteBindingRequestModal(val bindingId: String) : ProfilePaymentAction

    data object OnClickSave : ProfilePaymentAction

    /**
     * The param is nullable, so a click can arrive without a binding to delete.
     */
    data class OnClickDelete(
        val param: BindingsItemRequestParam?
    ) : ProfilePaymentAction

    data class AddNewProfilePaymentType(
        val param: AllowedToAddItemRequestParam?
    ) : ProfilePaymentAction
}
