/*
 * Marks the map camera as stopped, then reverse-geocodes a point above the camera target: the
 * target is moved to screen coordinates, raised by 417 pixels (440 minus 23) and converted back to
 * map coordinates.
 */
package ru.renrevo.app.ui.basket.setup

import com.yandex.mapkit.ScreenPoint

internal class BasketSetupMapTargetAction(
    private val sheet: BasketSetupBottomSheet
) : () -> Unit {

    override fun invoke() {
        sheet.selectMethodViewModel.setCameraMoving(false)
        val target = sheet.mapView?.mapWindow?.map?.cameraPosition?.target
        if (target != null) {
            val screenPoint = sheet.mapView?.mapWindow?.worldToScreen(target)
            if (screenPoint != null) {
                // Offset the target on screen before converting it back to map coordinates
                val shiftedPoint = ScreenPoint(screenPoint.x, screenPoint.y - 440f + 23)
                val point = sheet.mapView?.mapWindow?.screenToWorld(shiftedPoint)
                if (point != null) {
                    sheet.selectAddressMapViewModel.reverseGeocode(point)
                }
            }
        }
        // Runs even when a lookup above returned null, so the idle flag is raised whether or not
        // geocoding was requested.
        sheet.selectMethodViewModel.cameraIdleState.set(true)
    }
}
