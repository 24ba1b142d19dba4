/*
 * Pairs an availability flag with the formatted count texts.
 */
package ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer

data class QuantityWeightUi(
    val available: Boolean,
    val formatTexts: QuantityWeightFormatText
)
