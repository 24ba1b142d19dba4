/*
 * A singleton no-argument handler that does nothing. BasketFullScreenSetupBlock passes it as a
 * BasketSetupInfoBlock callback.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNoOpInfoIconClick
internal object BasketFullScreenNoOpInfoIconClick : Function0<Unit> {
    override fun invoke() {
    }
}
