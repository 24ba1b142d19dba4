// Stand-in for the map SDK's geometry types (the SDK is a native library that doesn't run on this
// host): a point in degrees, a box between two corners, and the boxes around points.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)

class BoundingBox(val southWest: Point, val northEast: Point)

/** Boxes around points: a point's own box, and the smallest box that holds two boxes. */
object BoundingBoxHelper {
    @JvmStatic
    fun getBounds(point: Point): BoundingBox = BoundingBox(point, point)

    @JvmStatic
    fun getBounds(first: BoundingBox, second: BoundingBox): BoundingBox = BoundingBox(
        Point(minOf(first.southWest.latitude, second.southWest.latitude), minOf(first.southWest.longitude, second.southWest.longitude)),
        Point(maxOf(first.northEast.latitude, second.northEast.latitude), maxOf(first.northEast.longitude, second.northEast.longitude))
    )
}
