/*
 * Describes the state of the order-placed screen, which starts in Loading with every content field
 * null until it is filled in.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

data class OrderPlacedState(
    val status: OrderPlacedStatus = OrderPlacedStatus.Loading,
    val title: String? = null,
    val subTitle: String? = null,
    val btnGoToOrder: OrderPlacedButton? = null,
    val block: OrderPlacedSmartBlockState? = null,
    val btnGoToCatalog: OrderPlacedButton? = null,
    val requestParams: OrderPlacedRequest? = null
)
