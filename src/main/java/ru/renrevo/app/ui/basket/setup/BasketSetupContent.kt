/*
 * Composes the basket setup sheet by branching on the current basketSetupState: the setup form,
 * one shop's details, or the filter list. Clicks go to action objects built around the sheet.
 * Those objects change that state and the view model, so the next composition picks a different
 * branch.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.ui.binding.MapCardBinding
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.UiState

/**
 * Root content of the basket setup sheet; the screen shown depends only on the type of the current
 * basketSetupState value.
 */
@Composable
fun BasketSetupContent(
    sheet: BasketSetupBottomSheet,
    selectedParameters: State<SelectedParameters>,
    howItWorkEvent: State<UiState>,
    thisApply: MapCardBinding,
) {
    // Collected here so that a new server time recomposes the form with a current dateNow.
    val serverTime = sheet.selectMethodViewModel.serverTime.collectAsState()
    // The handle collapses an expanded sheet and expands a collapsed one.
    val onExpandClick = { if (sheet.sheetExpandedState.value) sheet.collapseSheet() else sheet.expandSheet() }
    // Held in a local so the is-checks below can smart-cast it, which a property read from another
    // object would not allow.
    val state = sheet.basketSetupState.value
    if (state is BasketSetupBottomSheetStates.ShowBasketSetup) {
        BasketSetupRender(
            selectedParameters = selectedParameters.value,
            selectedButtonStates = sheet.actionButtonState,
            howItWorkEvent = howItWorkEvent.value,
            basketSetupBottomSheetStates = state,
            isDelivery = sheet.isDelivery.value,
            isExpandedBottomSheet = sheet.sheetExpandedState.value,
            dateNow = serverTime.value,
            onExpandedBottomSheetClicked = onExpandClick,
            onClickTab = DeliveryModeLambda(sheet),
            onClickDeliveryAddress = DeliveryAddressLambda(sheet),
            onChangeDate = SubmitSetupLambda(sheet, selectedParameters),
            onChangeTime = ValidateSetupLambda(sheet, thisApply, selectedParameters),
            onClickDeliveryRule = HowItWorkLambda(sheet, selectedParameters),
            onSelectParameters = MethodSelectedLambda(sheet, selectedParameters),
        )
    } else if (state is BasketSetupBottomSheetStates.ShowShopDetails) {
        // Runs on every composition of this branch. The ?. chain skips it when binding or
        // composeExtra is null.
        sheet.binding?.composeExtra?.disposeComposition()
        // Delivery mode reads the delivery parameters' selectedShopId and pickup mode reads the
        // pickup parameters' shopId. Either gives null when that parameter set is null.
        val shopId = if (sheet.isDelivery.value) {
            sheet.selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId
        } else {
            sheet.selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId
        }
        ShopDetailsBottomSheet(
            isExpandedBottomSheet = sheet.sheetExpandedState.value,
            onExpandedBottomSheetClicked = onExpandClick,
            shop = state.shop,
            selectedShopId = shopId,
            onSelectShop = OnDeliveryToggled(sheet, state.shop),
            selectedShopEvent = null,
        )
    } else if (state is BasketSetupBottomSheetStates.ShowFilters) {
        // The same disposal as in the shop details branch, done before the filters are shown.
        sheet.binding?.composeExtra?.disposeComposition()
        RenreVoTheme(false) {
            FilterSheetContent(sheet, state)
        }
    }
    // Any other state, including null, renders nothing.
}
