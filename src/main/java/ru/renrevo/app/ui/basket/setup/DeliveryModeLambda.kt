/*
 * Callable object that passes the new delivery-or-pickup flag straight to the sheet's
 * onDeliveryModeSwitched.
 */
package ru.renrevo.app.ui.basket.setup

internal class DeliveryModeLambda(
    private val sheet: BasketSetupBottomSheet,

    ) : Function1<Boolean, Unit> {
    override fun invoke(isDelivery: Boolean) {
        sheet.onDeliveryModeSwitched(isDelivery)
    }
}
