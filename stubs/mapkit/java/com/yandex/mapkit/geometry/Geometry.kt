// Stand-in for the map SDK's geometry types (the SDK is a native library that doesn't run on this
// host): a point in degrees, a box between two corners, and the boxes around points.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)

class BoundingBox(val southWest: Point, val northEast: Point)

/** A map shape; here the box it spans. */
class Geometry private constructor(val boundingBox: BoundingBox) {
    companion object {
        @JvmStatic
        fun fromBoundingBox(box: BoundingBox) = Geometry(box)
    }
}

/** Boxes around points and around other boxes. */
object BoundingBoxHelper {
    @JvmStatic
    fun getBounds(point: Point) = BoundingBox(point, point)

    @JvmStatic
    fun getBounds(first: BoundingBox, second: BoundingBox) = BoundingBox(
        Point(minOf(first.southWest.latitude, second.southWest.latitude), minOf(first.southWest.longitude, second.southWest.longitude)),
        Point(maxOf(first.northEast.latitude, second.northEast.latitude), maxOf(first.northEast.longitude, second.northEast.longitude))
    )
}
