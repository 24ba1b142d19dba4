package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNoOp2
internal object BasketFullScreenNoOp2 : Function0<Unit> {
    /**
     * Does nothing; as an object it is one shared instance.
     */
    override fun invoke() {
    }
}
