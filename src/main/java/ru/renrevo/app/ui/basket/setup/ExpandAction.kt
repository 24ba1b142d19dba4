/*
 * Invoking it passes -1 to the sheet's zoomMapBy.
 */
package ru.renrevo.app.ui.basket.setup

class ExpandAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {

    override fun invoke() = sheet.zoomMapBy(-1)
}
