/*
 * Routes a shop list click. A selection picks the shop in the model for the current delivery mode;
 * any other action opens that shop's details.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.additionalorder.ActionClick
import ru.renrevo.core.model.shop.ShopLocation

internal class ShopActionClick(private val sheet: BasketSetupBottomSheet) : (ActionClick, ShopLocation) -> Unit {
    override fun invoke(actionClick: ActionClick, shopLocation: ShopLocation) {
        onShopActionClick(actionClick, shopLocation)
    }

    private fun onShopActionClick(actionClick: ActionClick, shopLocation: ShopLocation) {
        if (actionClick == ActionClick.Selected) {
            sheet.getSelectMethodModelOf().selectShop(sheet.getIsDeliveryFlow().value, shopLocation)
        } else {
            // hasSelectedShop is read from the previous state before the flow is replaced, and it
            // is null when no state exists.
            sheet.getCurrentStateFlow().value = BasketSetupBottomSheetStates.ShowShopDetails(
                shop = shopLocation, expand = false, hasSelectedShop = sheet.getCurrentStateFlow().value?.hasSelectedShop(), fromList = true
            )
            // Runs after the flow update, so the model receives the same details state.
            sheet.getSelectMethodModelOf().updateState(sheet.getCurrentStateFlow().value)
        }
    }

}
