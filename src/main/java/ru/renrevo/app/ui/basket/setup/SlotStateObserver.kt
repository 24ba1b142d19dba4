/*
 * Keeps the delivery parameters in step with the time slot view model. Each time slotsState emits
 * while its value is a SlotsState, the first slot from slotList is written into a copy of the
 * delivery parameters. A new SelectedParameters is then stored and the sheet is refreshed. The
 * scope argument is not read, and collect suspends the caller for as long as the flow keeps
 * emitting.
 */
package ru.renrevo.app.ui.basket.setup

import kotlinx.coroutines.CoroutineScope
import ru.renrevo.app.ui.basket.time.SlotsState
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.core.model.delivery.SlotItem

class SlotStateObserver(
    private val model: TimeSlotViewModel,
    private val sheet: BasketSetupBottomSheet,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.slotsState.collect {
            // The emitted value is ignored; the current state is read again instead
            when (model.slotsState.value) {
                is SlotsState -> {
                    // Puts the first slot of the list into the delivery parameters
                    val slot = model.slotList?.listSlots?.firstOrNull() as? SlotItem
                    val current = sheet.selectMethodViewModel.selectedParameters.value
                    // copy() leaves the current object unchanged. When there is no slot, all three
                    // fields become null, and when there are no delivery parameters, delivery
                    // stays null.
                    val delivery = current.selectedParametersDelivery?.copy()?.apply {
                        selectedSlotId = slot?.slotNum
                        displaySlotId = slot?.name
                        isExpress = slot?.isExpress
                    }
                    sheet.selectMethodViewModel.selectedParameters.value = SelectedParameters(
                        selectedParametersDelivery = delivery,
                        selectedParametersPickUp = current.selectedParametersPickUp,
                        isDelivery = current.isDelivery,
                        masterId = current.masterId,
                        pointTypeBasket = current.pointTypeBasket,
                    )
                    sheet.refreshAll()
                }
                else -> { }
            }
        }
    }
}
