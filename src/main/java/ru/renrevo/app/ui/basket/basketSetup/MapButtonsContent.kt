/*
 * Gathers two loading states, the region, the sheet expansion flow and a next-button state, then
 * passes them with four click actions to renderMapButtons. The next button starts enabled only
 * when the delivery dialog has no address.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.region.Region

internal class MapButtonsContent(
    val region: MutableState<Region>,
    val sheet: BasketSetupBottomSheet,
    val requestTTForDelivery: State<BasketState>,
    val requestTT: State<BasketState>
) {

    @Composable
    fun Content() {

        // pickupTimeLoadingState is delegated to requestTTForDelivery and deliveryTimeLoadingState
        // to requestTT, and they are passed to renderMapButtons in that order.
        val pickupTimeLoadingState by requestTTForDelivery
        val deliveryTimeLoadingState by requestTT
        val region by region
        // The dialog state value is cast to DeliveryDialogState, so any other value throws
        // ClassCastException here.
        val address = (sheet.getSelectMethodModelOf().deliveryDialogState().value as DeliveryDialogState).address()
        // Each branch remembers its own state. For example, a null or "" address yields Enabled,
        // and any non-empty text yields Disabled.
        val isNext =
            if (address.isNullOrEmpty()) {
                remember { mutableStateOf(ActionButtonStates.Enabled) }
            } else {
                remember { mutableStateOf(ActionButtonStates.Disabled) }
            }
        val expandedProgress =
            sheet.getSheetExpandedFlow()

        renderMapButtons(
            pickupTimeLoadingState,
            deliveryTimeLoadingState,
            expandedProgress,
            isNext,
            MapButtonAction3(sheet = sheet),
            MapButtonAction4(sheet = sheet),
            MapButtonAction5(sheet = sheet),
            ZoomInAction(sheet),
            region
        )
    }

}
