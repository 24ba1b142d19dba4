/*
 * Shows a bottom sheet through the activity for each RootBottomSheetAction the flow emits. Each
 * matching action builds a new sheet with newInstance before it is shown.
 */
package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.basket.modal.endpreorder.EndPreOrderInfoBottomSheet
import ru.renrevo.app.ui.basket.modal.howitwork.ModalHowItWorkBottomSheet

/**
 * Shows the bottom sheet that matches the received action.
 */
internal class PreOrderSheetCollector(
    private val activity: RootActivity,
) : FlowCollector<RootBottomSheetAction> {

    override suspend fun emit(value: RootBottomSheetAction) {
        showPreOrderSheet(value)
    }

    private suspend fun showPreOrderSheet(action: RootBottomSheetAction) {
        // Only ShowPreOrder and ShowHowItWork show a sheet. Any other action is ignored without
        // error.
        if (action is RootBottomSheetAction.ShowPreOrder) {
            activity.showBottomSheet(EndPreOrderInfoBottomSheet.newInstance())
        } else if (action is RootBottomSheetAction.ShowHowItWork) {
            // The is check smart-casts the action, so its type can be passed to the new sheet.
            activity.showBottomSheet(ModalHowItWorkBottomSheet.newInstance(action.type))
        }
    }
}
