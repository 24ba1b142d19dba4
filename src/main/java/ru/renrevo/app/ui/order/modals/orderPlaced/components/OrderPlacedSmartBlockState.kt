/*
 * Holds the display data for a smart block; title must be passed, while the other fields default
 * to empty or null.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

data class OrderPlacedSmartBlockState(
    val title: String?,
    val iconUrls: List<String> = emptyList(),
    val texts: OrderPlacedSmartBlockVarParam? = null,
    val requestParams: OrderPlacedSmartBlockRequest? = null,
)
