/*
 * Callback for the shop details sheet, bound to one shop. True returns to the basket setup screen
 * and refreshes its selection, address and action button. False logs an address-choice analytics
 * event and selects the shop.
 */
package ru.renrevo.app.ui.basket.setup

import android.os.Bundle
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.shop.ShopLocation

class OnDeliveryToggled(
    private val sheet: BasketSetupBottomSheet,
    private val location: ShopLocation,
) : (Boolean) -> Unit {
    override fun invoke(isDelivery: Boolean) {
        if (isDelivery) {
            // The new state takes its mode from sheet.isDelivery rather than from the argument,
            // and keeps the current page container or makes a new one.
            sheet.basketSetupState.value = BasketSetupBottomSheetStates.ShowBasketSetup(
                isDelivery = sheet.isDelivery.value,
                methodPageContainer = sheet.basketSetupState.value?.methodPageContainer ?: MethodPageContainer()
            )
            // Copied into the view model so that later actions reading currentState see the setup
            // screen.
            sheet.selectMethodViewModel.currentState = sheet.basketSetupState.value
            sheet.handleSelectionChanged(sheet.isDelivery.value, sheet.selectMethodViewModel.selectedParameters.value)
            sheet.updateFullAddressState()
            sheet.updateActionButton()
        } else {
            sheet.analytics.trackEvent(
                AnalyticEvent.DelClick.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.Action.displayName, AnalyticParameters.AdressChoice.displayName)
                    putString(AnalyticParameters.Type.displayName, if (sheet.isDelivery.value) AnalyticParameters.Del.displayName else AnalyticParameters.Self.displayName)
                }
            )
            sheet.selectMethodViewModel.selectShop(sheet.isDelivery.value, location)
        }
    }
}
