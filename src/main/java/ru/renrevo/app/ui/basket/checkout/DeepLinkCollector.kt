/*
 * Reacts to SberPay deeplink triples by opening the bank binding sheet for SberPay on the checkout
 * screen when the deeplink targets the basket.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.deeplink.SberPayPlaceDeeplink
import ru.renrevo.core.model.payment.PaymentType

internal class DeepLinkCollector(
    private val fragment: CheckoutFragment
) : FlowCollector<Triple<OpenDeepLink?, SberPayPlaceDeeplink?, String?>?> {

    override suspend fun emit(value: Triple<OpenDeepLink?, SberPayPlaceDeeplink?, String?>?) {
        // An unhandled SberPay deeplink to the basket is marked as read and opens the bank sheet
        if (value?.first != null && value.first != OpenDeepLink.NEW && value.first != OpenDeepLink.READ && value.second == SberPayPlaceDeeplink.BASKET) {
            // The holder's value is set to READ before the sheet is shown, and a triple marked
            // READ fails the check above. The third element is cleared here and never read. For
            // example, a null value or (NEW, BASKET, x) does nothing.
            fragment.deepLinkHolder.sberPayDeepLink.value = Triple(OpenDeepLink.READ, SberPayPlaceDeeplink.BASKET, null)
            fragment.bottomSheetManager.show(
                fragment.showBindingResponseBankBottomSheet.create(true, PaymentType.SBER_PAY)
            )
        }
    }
}
