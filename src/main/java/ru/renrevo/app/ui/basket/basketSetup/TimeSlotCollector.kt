/*
 * Watches the time slot view model and, whenever its state is loaded, sets the delivery dialog's
 * slot to the first loaded slot item and refreshes the sheet. The emitted value is not read; the
 * collector checks the model's current state instead.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.basket.time.TimeSlotLoadedState
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.delivery.SlotItem

// Collects the time slot state for as long as the calling coroutine lives.
internal suspend fun observeTimeSlots(model: TimeSlotViewModel, sheet: BasketSetupBottomSheet): Nothing =
    model.timeSlotState.collect(TimeSlotCollector(model, sheet))

internal class TimeSlotCollector(private val model: TimeSlotViewModel, private val sheet: BasketSetupBottomSheet) : FlowCollector<BasketState> {
    override suspend fun emit(value: BasketState) {
        if (model.timeSlotState.value is TimeSlotLoadedState) {
            if ((model.timeSlotState.value as? TimeSlotLoadedState) != null) {
                val loadedState = model.slotsResult()
                // When there are no items or the first one is not a SlotItem, the copied slot gets
                // a null time and id.
                val firstItem = loadedState?.items?.firstOrNull() as? SlotItem

                // If the dialog has no slot yet, defaultSlot is null and the new dialog state
                // keeps no slot.
                val defaultSlot = sheet.selectMethodModel.dialogState.value.slot?.copy()?.apply {
                    slotTime = firstItem?.time
                    slotId = firstItem?.id
                }

                sheet.selectMethodModel.dialogState.value.let {
                    // The state is rebuilt with only the slot replaced and the other fields taken
                    // from the old state.
                    sheet.selectMethodModel.dialogState.value = DeliveryDialogState(
                        slot = defaultSlot,
                        address = it.address,
                        isExpanded = it.isExpanded,
                        isLoading = it.isLoading,
                        isSuccess = it.isSuccess,
                    )
                }
                // The refresh runs after the dialog state is replaced, so it sees the new slot.
                sheet.refreshAll()
            }
        }
    }
}
