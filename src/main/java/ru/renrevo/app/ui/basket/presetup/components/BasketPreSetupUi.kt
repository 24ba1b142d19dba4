package ru.renrevo.app.ui.basket.presetup.components

/**
 * Models the UI of the bottom-sheet
 */
data class BasketPreSetupUi(
    val status: BasketPreSetupStatus = BasketPreSetupStatus.Loading,
    val header: BasketPreSetupHeaderUi? = null,
    val groupItems: List<BasketPreSetupGroupItemUi> = emptyList(),
    val cancelBtnUi: BasketPreSetupButtonUi? = null,
    val applyBtnUi: BasketPreSetupButtonUi? = null
)
