package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import com.yandex.mapkit.ScreenPoint

/**
 * Shifts the camera target by a fixed screen offset and passes the resulting point to the address model.
 */
internal class BasketSetupMapCenterAction(
    private val sheet: BasketSetupBottomSheet
) : () -> Unit {

    override fun invoke() {
        sheet.selectMethodModel.setMapLocked(false)
        sheet.mapView?.map?.cameraPosition?.target?.let { targetPoint ->
            sheet.mapView?.worldToScreen(targetPoint)?.let { screenPoint ->
                // Move the target up on screen before converting it back to map coordinates
                val offsetTop = 440f
                // The net upward shift is 440 − 23 = 417 px, so a target at screen y 1000 is
                // looked up at y 583.
                sheet.mapView?.screenToWorld(ScreenPoint(screenPoint.x, screenPoint.y - offsetTop + 23))
                    ?.let { point ->
                        sheet.selectAddressModel.onMapTargetChanged(point)
                    }
            }
        }
        // This is set even when the map view or camera target is missing and no point was sent.
        sheet.selectMethodModel.mapMovedFlag().set(true)
    }

}
