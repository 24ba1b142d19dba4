package ru.renrevo.app.ui.basket.presetup.components

/**
 * Effects are kept outside BasketPreSetupState; snackBarText may be null when no text is given.
 */
sealed interface BasketPreSetupEffect {

    /**
     * One shot-event for the navigation, getting out of the modal window
     */
    data object DismissModal : BasketPreSetupEffect

    /**
     * After success basket settings request
     */
    data class OnSuccessRequest(val snackBarText: String? = null) : BasketPreSetupEffect
}
