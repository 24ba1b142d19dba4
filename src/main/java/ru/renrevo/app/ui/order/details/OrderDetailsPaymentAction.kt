/*
 * Decides what a tap on pay does for a loaded order: a payment in progress opens the payment check
 * sheet, otherwise the payment details open.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.app.ui.payment.checkPay.PaymentCheckOrderBottomSheet

private class OrderDetailsPaymentAction(
    private val orderDetails: OrderDetailsState.Success,
    private val fragment: OrderDetailsFragment,
) : () -> Unit {

    override fun invoke() {
        // A null flag counts as not in progress.
        if (orderDetails.order.isPaymentInProgress == true) {
            // No time left is passed; the sheet gets only this fragment's order id.
            fragment.fragmentNavigation.showBottomSheet(
                PaymentCheckOrderBottomSheet.newInstance(
                    timeLeftSec = null,
                    orderId = fragment.order
                )
            )
        } else {
            fragment.openPaymentDetails()
        }
    }
}
