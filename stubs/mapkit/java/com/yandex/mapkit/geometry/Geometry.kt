// Stand-in for the map SDK's geometry types (the SDK is a native library that doesn't run on this
// host): a point in degrees and a box between two corners.
package com.yandex.mapkit.geometry

class Point(val latitude: Double, val longitude: Double)

class BoundingBox(val southWest: Point, val northEast: Point)
