/*
 * Callback that takes a Boolean. When it is true, it rebuilds the basket setup state and refreshes
 * the sheet. When it is false, it logs an analytics event and opens address selection for the
 * given location.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import android.os.Bundle
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.shop.ShopLocation

class DeliveryTypeChanged(private val sheet: BasketSetupBottomSheet, private val location: ShopLocation?) : (isDelivery: Boolean) -> Unit {
    override fun invoke(isDelivery: Boolean) {
        onDeliveryTypeChanged(isDelivery)
    }

    private fun onDeliveryTypeChanged(isDelivery: Boolean) {
        if (isDelivery) {
            // Replaces the state with a new ShowBasketSetup that keeps the existing
            // methodPageContainer and clears isLocationDisabledSelf. The model then gets this new
            // state.
            getCurrentStateFlow(sheet).value = BasketSetupBottomSheetStates.ShowBasketSetup(getIsDeliveryFlow(sheet).value,
                getCurrentStateFlow(sheet).value?.methodPageContainer,
                true, isLocationDisabledSelf = false)
            getSelectMethodModelOf(sheet).updateState(getCurrentStateFlow(sheet).value)
            // Parameters are applied only after the model holds the new state. Visibility and
            // button state are recomputed after that.
            sheet.applyParams(getIsDeliveryFlow(sheet).value, getSelectMethodModelOf(sheet).getSelectedParametersFlow().value)
            sheet.onVisibilityChanged()
            sheet.onButtonStateChanged()
        } else {
            sheet.getAnalytics().logEvent(AnalyticEvent.DelClick.toString(), Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.AdressChoice.displayName)
                // The Type value comes from the sheet's delivery flag, not from the isDelivery
                // argument.
                putString(AnalyticParameters.Type.displayName, if (getIsDeliveryFlow(sheet).value) AnalyticParameters.Del.displayName else AnalyticParameters.Self.displayName)
            })
            getSelectMethodModelOf(sheet).selectAddress(getIsDeliveryFlow(sheet).value, location)
        }
    }
}
