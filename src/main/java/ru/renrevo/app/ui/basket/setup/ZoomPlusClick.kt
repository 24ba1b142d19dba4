package ru.renrevo.app.ui.basket.setup

/**
 * Wraps the zoom-in callback as a function object and forwards each call unchanged.
 */
internal class ZoomPlusClick(
    private val zoomPlusClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        zoomPlusClicked.invoke()
    }
}
