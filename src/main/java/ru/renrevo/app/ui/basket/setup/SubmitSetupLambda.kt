/*
 * Handles the setup sheet's submit action. It expands the method selection, logs a click event
 * tagged with the delivery or pickup type, and then routes to exactly one next step. An already
 * placed order shows an alert. An expiring slot, or an address or shop that can't be edited,
 * refreshes the selected address. An editable date with parameters for the current mode opens day
 * slots. Otherwise the user is asked for an address or a shop.
 */
package ru.renrevo.app.ui.basket.setup

import android.os.Bundle

import androidx.compose.runtime.State

import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

internal class SubmitSetupLambda(
    private val sheet: BasketSetupBottomSheet,
    private val selectedParameters: State<SelectedParameters>

) : Function0<Unit> {
    override operator fun invoke() {
        sheet.selectMethodViewModel.setExpanded(true)
        sheet.analytics.trackEvent(
            name = AnalyticEvent.DelClick.toString(),
            params = Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.GetFullOrder.displayName)
                putString(
                    AnalyticParameters.Type.displayName,
                    if (sheet.isDelivery.value) AnalyticParameters.Del.displayName else AnalyticParameters.Self.displayName
                )
            }
        )
        // Cases are tried top down, so orderSetupMode wins over all others. A null state or
        // methodPageContainer fails every isEdit test and passes control on to the address or shop
        // prompt.
        when {
            (sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.orderSetupMode == true -> {
                sheet.showOrderAlreadyPlacedAlert()
            }

            (sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.slotExpiringMode == true
                    || (sheet.isDelivery.value
                    && sheet.basketSetupState.value
                ?.methodPageContainer
                ?.isEditAddrId == false)
                    || (!sheet.isDelivery
                .value && sheet.basketSetupState.value
                ?.methodPageContainer
                ?.isEditShopId == false) -> {
                sheet.refreshSelectedAddress()
            }

            sheet.basketSetupState.value
                ?.methodPageContainer
                ?.isEditOrderDate == true
                    && ((sheet.isDelivery.value && selectedParameters.value.selectedParametersDelivery != null) || (!sheet.isDelivery.value && selectedParameters.value.selectedParametersPickUp != null)) -> {
                sheet.openDaySlotSelection(selectedParameters.value)
            }

            sheet.isDelivery.value -> {
                sheet.onSelectAddressRequired()
            }

            else -> {
                sheet.showSelectShopAlert()
            }
        }
    }
}
