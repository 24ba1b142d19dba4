package ru.renrevo.app.ui.basket.presetup.components

/**
 * A pre-setup product's price text; isSsg marks the short-shelf-life discount price.
 */
data class PreSetupPriceUi(
    val value: String,
    val isSsg: Boolean = false
)
