package ru.renrevo.app.ui.basket.setup

class FilterClickAction(
    private val sheet: BasketSetupBottomSheet,
    private val showFilters: BasketSetupBottomSheetStates.ShowFilters,
) : (String) -> Unit {
    override fun invoke(idClick: String) {
        val item = sheet.selectMethodModel.filters.value?.firstOrNull { it.id == idClick }
        // Toggle every property of the clicked filter
        item?.properties?.forEach { it.isSelected = !it.isSelected }
        sheet.selectMethodModel.applyFilter(showFilters.isDelivery, item, false)
        // Already inside filters, the existing oldState is kept, so repeated clicks never nest
        // filter states and back returns to the pre-filter screen.
        val oldState = if (sheet.selectMethodModel.currentState() is BasketSetupBottomSheetStates.ShowFilters) {
            (sheet.selectMethodModel.currentState() as? BasketSetupBottomSheetStates.ShowFilters)?.oldState
        } else {
            sheet.selectMethodModel.currentState()
        }
        sheet.selectMethodModel.updateState(
            BasketSetupBottomSheetStates.ShowFilters(
                oldState = oldState,
                isDelivery = sheet.selectMethodModel.currentState()?.isDelivery ?: sheet.isDeliveryState.value,
                methodPageContainer = sheet.selectMethodModel.currentState()?.methodPageContainer
            )
        )
        sheet.basketSetupStateFlow.value = sheet.selectMethodModel.currentState()
        // Reloads for the sheet's current mode rather than showFilters.isDelivery.
        if (sheet.isDeliveryState.value) sheet.selectMethodModel.reloadDelivery() else sheet.selectMethodModel.reloadPickup()
    }
}
