/*
 * Supplies the composable content of the basket setup bottom sheet. It picks one of three screens
 * from the sheet's current state: basket setup, shop details or filters. Every user callback is
 * forwarded to the sheet or to its selectMethodModelOf model. The State parameters are read
 * through .value inside composition, so Compose recomposes this content when they change.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.binding.BasketSetupBinding
import ru.renrevo.app.core.extension.releaseComposition
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.core.AppTheme

/**
 * Holds the sheet together with the dialog, event and binding inputs that the three screens need.
 */
class ViewCreatedSheetContent(
    private val sheet: BasketSetupBottomSheet,
    private val selectedParameters: State<DeliveryDialogState>,
    private val howItWorkEvent: State<BasketState>,
    private val binding: BasketSetupBinding,
    private val selectShopEvent: State<BasketState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The state is read once to choose a branch; a state of any other type renders nothing.
        val cS = sheet.currentStateFlow.value
        if (cS is BasketSetupBottomSheetStates.ShowBasketSetup) {
            renderBasketSetup(
                deliveryDialogState = selectedParameters.value,
                actionButtonState = sheet.actionButtonStateFlow,
                howItWorkEvent = howItWorkEvent.value,
                basketSetState = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowBasketSetup,
                isDelivery = sheet.isDeliveryFlow.value,
                isExpanded = sheet.sheetExpandedFlow.value,
                todayDateTime = sheet.selectMethodModelOf.getLocalDateTime(),
                onMapClicked = sheet::mapClicked,
                onOpenInfoFragment = sheet::openInfoFragment,
                onOpenFilialsFragment = sheet::openFilialsFragment,
                makeSelectedItemDefault = { deliveryMethod, item ->
                    sheet.selectMethodModelOf.makeSelectedItemDefault(
                        deliveryMethod,
                        item,
                        selectedParameters.value
                    )
                },
                makeActionSelectedItemDefault = { item ->
                    sheet.makeActionSelectedItemDefault(
                        item,
                        binding,
                        selectedParameters.value
                    )
                },
                makeDeliveryDateDefault = { date ->
                    sheet.updateDeliveryDateState(
                        date,
                        selectedParameters.value
                    )
                },
                onDone = { deliveryMethod, isPickupNow ->
                    sheet.done(
                        deliveryMethod,
                        isPickupNow,
                        selectedParameters.value
                    )
                }
            )
        } else if (cS is BasketSetupBottomSheetStates.ShowShopDetails) {
            // This runs on every composition of this branch and is skipped when the binding or its
            // composeView is null; the filters branch does the same.
            sheet.binding?.composeView?.releaseComposition()
            val pickupInfo = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowShopDetails
            // Nothing is drawn when the shop-details state carries no shop.
            pickupInfo?.shop?.let {
                renderShopDetailsBottomSheet(
                    sheetState = sheet.sheetExpandedFlow.value,
                    onMapClicked = sheet::mapClicked,
                    shop = it,
                    selectedShopCount = if (sheet.isDeliveryFlow.value) {
                        sheet.selectMethodModelOf.mainList.value.deliveryMethod?.selectedItemsCount
                    } else {
                        sheet.selectMethodModelOf.mainList.value.pickupMethod?.selectedItemsCount
                    },
                    onDeliveryTypeChanged = { selectedItem ->
                        sheet.onDeliveryTypeChanged(
                            shop = it,
                            selectedItem = selectedItem
                        )
                    },
                    selectShopEvent = selectShopEvent.value
                )
            }
        } else if (cS is BasketSetupBottomSheetStates.ShowFilters) {
            sheet.binding?.composeView?.releaseComposition()
            val info = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowFilters
            // The filters screen is wrapped in AppTheme and drawn by the sheet's own
            // RenderContent.
            info?.let {
                AppTheme {
                    sheet.RenderContent(it)
                }
            }
        }
    }
}
