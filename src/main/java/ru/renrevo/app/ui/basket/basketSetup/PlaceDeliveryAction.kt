/*
 * Checks the sheet's current state and the delivery dialog. When both allow it, hides the tapped
 * view, stores the sheet's expansion in the model state and navigates to a shop list whose clicks
 * go back through ShopActionClick.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import app.ui.binding.BasketSetupBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.ui.basket.additionalorder.ShopsListInBasketSetupFragment
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState

internal class PlaceDeliveryAction(
    private val sheet: BasketSetupBottomSheet,
    private val binding: BasketSetupBinding
) : () -> Unit {
    /**
     * A state other than ShowBasketSetup casts to null, and null != false is true, so that case
     * also falls into the first branch. The tap goes through only when both lock flags are false.
     */
    override fun invoke() {
        // The shop list opens only from an unlocked basket setup state with no address entered
        when {
            (sheet.getCurrentStateFlow().value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.isInputLocked() != false -> Unit
            (sheet.getCurrentStateFlow().value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.isShopChoiceLocked() != false -> Unit
            !(sheet.getSelectMethodModelOf().deliveryDialogState().value as DeliveryDialogState).address()
                .isNullOrEmpty() -> Unit

            else -> {
                hide(binding.placeDelivery)
                // Saves the current expanded flag before navigating. Nothing is saved when the
                // model has no current state.
                sheet.getSelectMethodModelOf().currentState()?.setExpandedBottomSheet(isExpanded = sheet.getSheetExpandedFlow().value)

                // selection()?.id() yields null when there is no selection, so the list may open
                // without a preselected shop.
                val fragment = ShopsListInBasketSetupFragment.newInstance(
                    (sheet.getSelectMethodModelOf().deliveryDialogState().value as DeliveryDialogState).isPickup(),
                    (sheet.getSelectMethodModelOf().deliveryDialogState().value as DeliveryDialogState).selection()?.id()
                )
                fragment.setActionClickListener(ShopActionClick(sheet))
                sheet.getFragmentNavigation().navigateTo(
                    fragment
                )
            }
        }
    }

}
