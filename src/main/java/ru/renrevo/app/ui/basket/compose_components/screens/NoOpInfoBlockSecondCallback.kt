package ru.renrevo.app.ui.basket.compose_components.screens

/**
 * Second callback that does nothing, kept as its own single instance.
 */
internal object NoOpInfoBlockSecondCallback : () -> Unit {
    override fun invoke() = Unit
}
