package ru.renrevo.app.ui.basket.presetup.components

/**
 * Models the all group items
 */
data class BasketPreSetupGroupItemUi(
    val groupTitle: String = "",
    val groupSubtitle: String? = null,
    val groupProductItems: List<BasketPreSetupProductItemUi>? = null
)
