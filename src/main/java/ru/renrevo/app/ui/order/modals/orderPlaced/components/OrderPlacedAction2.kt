package ru.renrevo.app.ui.order.modals.orderPlaced.components

/**
 * Sealed, so a when over these actions must cover every case.
 */
sealed interface OrderPlacedAction2 {
    data object SwitchTabMenuCatalog : OrderPlacedAction2
    data class OpenOrderDetailsFragment(val orderId: String) : OrderPlacedAction2
    data object Dismiss : OrderPlacedAction2
    /**
     * snackBarText defaults to null when no text is passed.
     */
    data class OnSuccessRequest(
        val snackBarText: String? = null
    ) : OrderPlacedAction2
}
