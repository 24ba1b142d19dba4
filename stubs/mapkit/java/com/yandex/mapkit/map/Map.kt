// Stand-in for the map SDK's map and its objects (the SDK is a native map renderer that doesn't run
// on this host): the map keeps its camera and its placemarks, moves the camera at once and tells the
// callback the move finished; a map window projects points to screen pixels around the camera target
// (256 px per 360 degrees at zoom 0, doubling per zoom level).
package com.yandex.mapkit.map

import android.graphics.PointF
import com.yandex.mapkit.Animation
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

class CameraBounds(val minZoom: Float, val maxZoom: Float)

interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject {
    val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }
}

class PlacemarkMapObject(var geometry: Point) : MapObject() {
    var icon: ImageProvider? = null
        private set
    var iconStyle: IconStyle? = null
        private set

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        icon = image
        iconStyle = style
    }
}

/** Where an icon sits on its point: anchor (0.5, 0.5) centres it, (0.5, 1) puts its bottom centre there. */
class IconStyle {
    var anchor: PointF? = null
        private set

    fun setAnchor(anchor: PointF): IconStyle = apply { this.anchor = anchor }
}

/** Placemarks and nested collections; the map's root collection is its own parent. */
open class MapObjectCollection : MapObject() {
    val placemarks = mutableListOf<PlacemarkMapObject>()
    val collections = mutableListOf<MapObjectCollection>()
    /** The window of the map the collection belongs to. */
    internal var window: MapWindow? = null
    open val parent: MapObjectCollection? get() = this

    fun addPlacemark(point: Point): PlacemarkMapObject = PlacemarkMapObject(point).also { placemarks += it }

    /** A placemark placed at the origin until its geometry is set. */
    fun addPlacemark(): PlacemarkMapObject = addPlacemark(Point(0.0, 0.0))

    fun addClusterizedPlacemarkCollection(listener: ClusterListener): ClusterizedPlacemarkCollection =
        ClusterizedPlacemarkCollection(this, listener).also { it.window = window; collections += it }

    /** Removes the object from this collection or from a collection nested in it. */
    fun remove(mapObject: MapObject) {
        placemarks.remove(mapObject)
        collections.remove(mapObject)
        collections.forEach { it.remove(mapObject) }
    }

    open fun clear() {
        placemarks.clear()
        collections.clear()
    }

    /**
     * The placemarks the map draws, in drawing order, each with what a tap on it does: it goes to the placemark's
     * tap listeners, then to those of each collection around it, until one handles it.
     */
    internal open fun drawn(around: List<MapObject>): List<Pair<PlacemarkMapObject, (Point) -> Unit>> {
        val up = listOf(this) + around
        return placemarks.map { p -> p to { at: Point -> (listOf(p) + up).any { o -> o.tapListeners.toList().any { it.onMapObjectTap(p, at) } }; Unit } } +
            collections.flatMap { it.drawn(up) }
    }
}

/** Why the camera moved: the user's gestures or the application's own move. */
enum class CameraUpdateReason { GESTURES, APPLICATION }

fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

class Map(private val window: MapWindow) {
    val mapObjects = MapObjectCollection().also { it.window = window }
    val cameraBounds = CameraBounds(0f, 21f)
    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set
    @set:JvmName("assignNightModeEnabled")
    var isNightModeEnabled = false
    var isRotateGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isZoomGesturesEnabled = true
    private val cameraListeners = mutableListOf<CameraListener>()

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    fun setNightModeEnabled(enabled: Boolean) {
        isNightModeEnabled = enabled
    }

    fun addCameraListener(listener: CameraListener) {
        cameraListeners += listener
    }

    fun move(position: CameraPosition, animation: Animation, callback: CameraCallback?) {
        cameraPosition = position
        cameraListeners.toList().forEach { it.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true) }
        callback?.onMoveFinished(true)
    }

    /** The camera that shows the whole geometry's box in the window. */
    fun cameraPosition(geometry: Geometry): CameraPosition {
        val box = geometry.boundingBox
        val center = Point(
            (box.southWest.latitude + box.northEast.latitude) / 2,
            (box.southWest.longitude + box.northEast.longitude) / 2
        )
        val span = max(box.northEast.latitude - box.southWest.latitude, box.northEast.longitude - box.southWest.longitude)
        val side = min(window.width, window.height).takeIf { it > 0 } ?: MapWindow.TILE_SIZE.toInt()
        val zoom = if (span <= 0.0) cameraBounds.maxZoom else log2(360.0 * side / (MapWindow.TILE_SIZE * span)).toFloat()
        return CameraPosition(center, zoom.coerceIn(cameraBounds.minZoom, cameraBounds.maxZoom), 0f, 0f)
    }
}

class MapWindow(private val size: () -> Pair<Int, Int>) {
    val map = Map(this)
    val width get() = size().first
    val height get() = size().second

    private fun pixelsPerDegree() = TILE_SIZE * 2.0.pow(map.cameraPosition.zoom.toDouble()) / 360.0

    fun worldToScreen(point: Point): ScreenPoint? {
        val target = map.cameraPosition.target
        val scale = pixelsPerDegree()
        return ScreenPoint(
            (width / 2.0 + (point.longitude - target.longitude) * scale).toFloat(),
            (height / 2.0 - (point.latitude - target.latitude) * scale).toFloat()
        )
    }

    fun screenToWorld(screenPoint: ScreenPoint): Point? {
        val target = map.cameraPosition.target
        val scale = pixelsPerDegree()
        return Point(
            target.latitude - (screenPoint.y - height / 2.0) / scale,
            target.longitude + (screenPoint.x - width / 2.0) / scale
        )
    }

    companion object {
        const val TILE_SIZE = 256.0
    }
}
