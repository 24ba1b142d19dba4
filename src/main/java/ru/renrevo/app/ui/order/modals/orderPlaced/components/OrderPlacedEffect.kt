/*
 * Lists the one-shot actions the order-placed screen can emit: switch to the catalog tab, open an
 * order's details, dismiss, or report a successful request.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

sealed interface OrderPlacedEffect {
    data object SwitchTabMenuCatalog : OrderPlacedEffect
    data class OpenOrderDetailsFragment(val orderId: String) : OrderPlacedEffect
    data object Dismiss : OrderPlacedEffect
    /**
     * The snack bar text is optional and stays null unless one is given.
     */
    data class OnSuccessRequest(
        val snackBarText: String? = null
    ) : OrderPlacedEffect
}
