package ru.renrevo.app.ui.basket.presetup.components

/**
 * The common UI-model for handling the logic of the [BasketPreSetup] feature
 */
data class BasketPreSetupState(
    val ui: BasketPreSetupUi = BasketPreSetupUi(),
    val requestData: BasketPreSetupRequest? = null
)
