package ru.renrevo.app.ui.basket.setup

/**
 * Wraps the zoom-out callback as a function object and forwards each call unchanged.
 */
internal class ZoomMinusClick(
    private val zoomMinusClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        zoomMinusClicked.invoke()
    }
}
