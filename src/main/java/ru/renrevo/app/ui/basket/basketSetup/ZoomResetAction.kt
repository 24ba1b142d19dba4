/*
 * A no-argument action that passes the fixed value -1 to the sheet's zoom callback.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

internal class ZoomResetAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.zoomCallback(-1)
    }
}
