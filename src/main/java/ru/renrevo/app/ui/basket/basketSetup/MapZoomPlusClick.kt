/*
 * Click handler that forwards a zoom-plus click straight to its callback.
 */
package ru.renrevo.app.ui.basket.basketSetup

internal class MapZoomPlusClick(
    private val zoomPlusClicked: () -> Unit
) : () -> Unit {

    override fun invoke() {
        this.zoomPlusClicked()
    }
}
