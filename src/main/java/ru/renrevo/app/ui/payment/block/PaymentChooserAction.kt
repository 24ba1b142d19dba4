/*
 * User actions from the payment chooser, all sent through one callback: switching tabs, choosing a
 * binding, adding an allowed payment type or adding a new method; the binding parameter and the
 * payment type may be null.
 */
package ru.renrevo.app.ui.payment.block

import ru.renrevo.app.ui.payment.block.components.PaymentChooserType
import ru.renrevo.app.ui.payment.components.BindingsItemRequestParam
import ru.renrevo.core.model.payment.PaymentType

sealed interface PaymentChooserAction {
    data class OnClickChooserTab(val type: PaymentChooserType) : PaymentChooserAction
    data class OnClickSelectBind(val param: BindingsItemRequestParam?) : PaymentChooserAction
    data class OnClickAllowedToAdd(val paymentType: PaymentType?) : PaymentChooserAction
    data object OnClickAddNewPaymentType: PaymentChooserAction
}
