/*
 * Passes the shops of a slot-selected event to the sheet only while the delivery dialog is
 * collapsed. With the dialog expanded, and for any other state, nothing happens.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.delivery.dialog.SlotSelectedEvent
import ru.renrevo.common.ui.BasketState

internal class SlotSelectedCollector(private val sheet: BasketSetupBottomSheet) : FlowCollector<BasketState> {
    override suspend fun emit(value: BasketState) {
        if (value is SlotSelectedEvent) {
            if (sheet.selectMethodModel.dialogState.value.isExpanded) {
                // do nothing
            } else {
                sheet.onShopsLoaded(shops = value.shops)
            }
        }
    }
}
