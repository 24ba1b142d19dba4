package ru.renrevo.app.ui.basket.presetup.components

/**
 * Models the header
 */
data class BasketPreSetupHeaderUi(
    val titleHeader: String? = "",
    val subTitleHeader: String? = null,
    val iconRes: Int? = null
)
