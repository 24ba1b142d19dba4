/*
 * Actions the order-placed modal handles: initial order and master identifiers, going to the order
 * or catalog, closing on error, and smart ordering.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

sealed interface OrderPlacedAction {
    data class InitialParams(val orderId: String?, val orderNumber: String?, val masterId: String?) : OrderPlacedAction
    data object OnClickGoToOrder : OrderPlacedAction
    data object OnClickGoToCatalog : OrderPlacedAction
    data object OnClickCloseFromError: OrderPlacedAction
    /** Нажали «Оформить …» */
    data object OnClickSmartOrder : OrderPlacedAction
}
