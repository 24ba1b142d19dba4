/*
 * Holds the main count text and an optional secondary weight text.
 */
package ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer

data class QuantityWeightFormatText(
    val countText: String?,
    val subCountText: String?
)
