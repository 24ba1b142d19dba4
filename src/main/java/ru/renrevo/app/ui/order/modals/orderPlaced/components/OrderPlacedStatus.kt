/*
 * Defines the three load states of the order-placed screen: Loading, Success or Error.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

sealed interface OrderPlacedStatus {
    data object Loading : OrderPlacedStatus
    data object Success : OrderPlacedStatus
    data object Error : OrderPlacedStatus
}
