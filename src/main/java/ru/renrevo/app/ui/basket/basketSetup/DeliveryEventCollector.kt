/*
 * Reacts to address-selected events from a basket state flow. Only while the method model's
 * delivery dialog is expanded does it notify the sheet of a visibility change and pass on the
 * event's shops; other states are ignored.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.delivery.dialog.AddressSelectedEvent
import ru.renrevo.common.ui.BasketState

internal class DeliveryEventCollector(private val sheet: BasketSetupBottomSheet) : FlowCollector<BasketState> {
    override suspend fun emit(value: BasketState) {
        if (value is AddressSelectedEvent) {
            if (sheet.selectMethodModel.dialogState.value.isExpanded) {
                sheet.onVisibilityChanged()
                sheet.onShopsLoaded(shops = value.shops)
            }
        }
    }
}
