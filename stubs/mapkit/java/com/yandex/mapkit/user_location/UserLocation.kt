// Stand-in for the map SDK's user-location layer (the SDK is a native map renderer with its own
// location service, neither of which runs on this host): the layer keeps its settings; with no
// location source it never adds a location view.
package com.yandex.mapkit.user_location

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)
    fun onObjectRemoved(userLocationView: UserLocationView)
    fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent)
}

class UserLocationView(point: Point) {
    val pin = PlacemarkMapObject(point)
    val arrow = PlacemarkMapObject(point)
}

class UserLocationLayer(val mapWindow: MapWindow) {
    var isVisible = false
    var isHeadingModeActive = false
        private set
    var objectListener: UserLocationObjectListener? = null
        private set

    fun setObjectListener(listener: UserLocationObjectListener?) {
        objectListener = listener
    }

    fun setHeadingModeActive(active: Boolean) {
        isHeadingModeActive = active
    }
}
