package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.binding.MapCardBinding
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.UiState

/**
 * Root content of the basket setup sheet; the screen shown depends only on the type of the current
 * basketSetupStateFlow value.
 */
class BasketSetupContent(
    private val sheet: BasketSetupBottomSheet,
    private val selectedParameters: State<SelectedParameters>,
    private val howItWorkEvent: State<UiState>,
    private val thisApply: MapCardBinding,
    private val selectShopEvent: State<UiState>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped entirely when the change bits report unchanged inputs and the composer is
        // skipping.
        if ((changed and 0x0000000B) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-538253627, changed, -1, "ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet.onViewCreated.<anonymous>.<anonymous>.<anonymous> (BasketSetupBottomSheet.kt:594)")
            }
            // Each branch opens a replace group with its own key, so switching screens replaces
            // the previous content instead of reusing its slots.
            if (sheet.basketSetupState.value is BasketSetupBottomSheetStates.ShowBasketSetup) {
                composer.startReplaceGroup(-1724332112)
                val aPremiumAccount = selectedParameters.value
                BasketSetupRender(
                    selectedParameters = aPremiumAccount,
                    actionButtonState = sheet.actionButtonState,
                    basketSetupErrorEvent = howItWorkEvent.value,
                    methodPageContainer = sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup,
                    isDelivery = sheet.isDelivery.value,
                    isExpanded = sheet.sheetExpandedState.value,
                    selectedTime = sheet.selectMethodViewModel.selectedTime,
                    onActionSelected = BasketSetupAction1(sheet),
                    onActionListScrolled = BasketSetupAction2(sheet),
                    onChangeTime = BasketSetupAction3(sheet),
                    onShowMap = BasketSetupAction4(sheet, selectedParameters),
                    onSelectedItem = BasketSetupAction5(sheet, thisApply, selectedParameters),
                    onDeliveryChecked = BasketSetupAction6(sheet, selectedParameters),
                    showPoints = BasketSetupAction7(sheet, selectedParameters),
                    composer = composer,
                    changed = (UiState.DEFAULT_CODE shl 6) or 0x00201008,
                    default = 0,
                )
                composer.endReplaceGroup()
            } else if (sheet.basketSetupState.value is BasketSetupBottomSheetStates.ShowShopDetails) {
                composer.startReplaceGroup(-1724326322)
                // Details and filters dispose composeExtra before rendering; the setup branch
                // leaves it in place.
                sheet.binding?.composeExtra?.disposeComposition()
                val shopDetails = sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowShopDetails
                // With no shop in the state nothing is rendered, but the group is still closed
                // below.
                shopDetails?.shop?.let { shop ->
                    val shopId = if (sheet.isDelivery.value) {
                        sheet.selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId
                    } else {
                        sheet.selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId
                    }
                    ShopDetailsBottomSheet(
                        isStateExpanded = sheet.sheetExpandedState.value,
                        onActionSelected = BasketSetupAction8(sheet),
                        shop = shop,
                        selectedShopId = shopId,
                        onActionDelivery = OnDeliveryToggled(sheet, shop),
                        selectShopEvent = selectShopEvent.value,
                        composer = composer,
                        changed = (UiState.DEFAULT_CODE shl 15) or 0x00000200,
                    )
                }
                composer.endReplaceGroup()
            } else if (sheet.basketSetupState.value is BasketSetupBottomSheetStates.ShowFilters) {
                composer.startReplaceGroup(-1724322657)
                sheet.binding?.composeExtra?.disposeComposition()
                val filters = sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowFilters
                // A null cast result renders nothing; the group still ends.
                filters?.let {
                    RenreVoTheme(
                        content = rememberComposableLambda(-398703000, true, FilterSheetContent(sheet, it), composer, 54),
                        composer = composer,
                        changed = 0x00000030,
                        default = 0x00000001,
                    )
                }
                composer.endReplaceGroup()
            } else {
                // Any other state, including null, renders nothing while keeping start and end
                // group calls balanced.
                composer.startReplaceGroup(-1724318821)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
