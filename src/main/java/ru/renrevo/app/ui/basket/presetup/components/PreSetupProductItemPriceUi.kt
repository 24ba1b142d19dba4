/*
 * Holds a price's display text and its ssg flag, defaulting to empty and false.
 */
package ru.renrevo.app.ui.basket.presetup.components

data class PreSetupProductItemPriceUi(
    val value: String = "",
    val isSsg: Boolean = false
)
