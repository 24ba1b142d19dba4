/*
 * Holds the stock text, the cart quantity text and the low-stock flag.
 */
package ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer

data class QuantityWeightRemainsFormatText(
    val remainText: String?,
    val quantityText: String?,
    val isHighlight: Boolean?
)
