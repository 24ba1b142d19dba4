/*
 * Click handler that forwards a zoom-minus click straight to its callback.
 */
package ru.renrevo.app.ui.basket.basketSetup

internal class MapZoomMinusClick(
    private val zoomMinusClicked: () -> Unit
) : () -> Unit {

    override fun invoke() {
        this.zoomMinusClicked()
    }
}
