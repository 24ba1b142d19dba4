/*
 * Implements PaymentNavigator by passing all four arguments unchanged to
 * PaymentMethodBottomSheet.newInstance and returning the sheet it builds.
 */
package app.navigation

import javax.inject.Inject
import payments.presentation.paymentmethodbottomsheet.PaymentMethodBottomSheet

class PaymentMethodSheetFactory @Inject constructor() : PaymentNavigator {
    override fun create(isDelivery: Boolean, isOrder: Boolean, bindingId: String?, orderId: String?) =
        PaymentMethodBottomSheet.newInstance(isDelivery, isOrder, bindingId, orderId)
}
