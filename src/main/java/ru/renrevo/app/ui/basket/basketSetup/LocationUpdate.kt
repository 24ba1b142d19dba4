/*
 * Feeds each new device location into the sheet's selection model and refreshes it only when the
 * position has changed.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import android.location.Location

class LocationUpdate(private val sheet: BasketSetupBottomSheet) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            // Reload only when the received position differs from the stored one
            if (sheet.selectMethodModelOf.currentLocation?.latitude != location.latitude || sheet.selectMethodModelOf.currentLocation?.longitude != location.longitude) {
                // If no location is stored yet, the null-safe comparisons are true, so the first
                // non-null fix is always stored.
                sheet.selectMethodModelOf.currentLocation = location
                sheet.selectMethodModelOf.refresh()
            }
        }
    }
}
