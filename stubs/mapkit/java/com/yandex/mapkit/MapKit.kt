// Stand-in for the map SDK's runtime object (the SDK is a native map renderer that doesn't run on this
// host): it keeps whether the map runtime is started and hands out user-location layers.
package com.yandex.mapkit

import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

class MapKit {
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer(mapWindow)
}

/** A point on the map view's screen, in pixels. */
class ScreenPoint(val x: Float, val y: Float)

/** How a camera move is animated. */
class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
