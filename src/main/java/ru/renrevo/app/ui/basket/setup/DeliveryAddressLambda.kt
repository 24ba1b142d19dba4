/*
 * Callable object that forwards a tap on the delivery address to the sheet's
 * onDeliveryAddressClick.
 */
package ru.renrevo.app.ui.basket.setup

internal class DeliveryAddressLambda(
    private val sheet: BasketSetupBottomSheet,

    ) : Function0<Unit> {
    override operator fun invoke() {
        sheet.onDeliveryAddressClick()
    }
}
