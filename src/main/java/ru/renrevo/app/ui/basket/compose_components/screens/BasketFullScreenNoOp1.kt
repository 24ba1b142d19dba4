package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNoOp1
internal object BasketFullScreenNoOp1 : Function0<Unit> {
    /**
     * Does nothing; it fills a required callback slot with no behavior.
     */
    override fun invoke() {
    }
}
