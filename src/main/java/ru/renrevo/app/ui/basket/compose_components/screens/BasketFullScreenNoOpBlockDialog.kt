/*
 * A singleton no-argument handler whose invoke does nothing. BasketFullScreenSetupBlock passes it
 * to BasketSetupInfoBlock.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNoOpBlockDialog
internal object BasketFullScreenNoOpBlockDialog : Function0<Unit> {
    override fun invoke() {
    }
}
