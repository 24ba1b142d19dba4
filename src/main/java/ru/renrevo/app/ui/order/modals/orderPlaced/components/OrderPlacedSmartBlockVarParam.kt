/*
 * Pairs an optional subtitle with an optional button, and OrderPlacedSmartBlockState uses it as
 * its texts.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

data class OrderPlacedSmartBlockVarParam(
    val subTitle: String?,
    val btn: OrderPlacedButton?,
)
