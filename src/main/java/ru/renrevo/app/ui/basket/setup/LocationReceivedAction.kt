package ru.renrevo.app.ui.basket.setup

import android.location.Location

class LocationReceivedAction(
    private val sheet: BasketSetupBottomSheet,
) : (Location?) -> Unit {
    /**
     * Null locations are ignored.
     */
    override fun invoke(location: Location?) {
        // Reload pickup points only when the received location differs from the stored one
        if (location != null && (sheet.selectMethodViewModel.lastLocation?.latitude != location.latitude || sheet.selectMethodViewModel.lastLocation?.longitude != location.longitude)) {
            // Stored first so the next callback compares against these coordinates; with no stored
            // location, any non-null one triggers a reload.
            sheet.selectMethodViewModel.lastLocation = location
            sheet.selectMethodViewModel.loadPickupShops()
        }
    }
}
