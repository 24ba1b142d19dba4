package ru.renrevo.app.core.extension

import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point

/**
 * A null point returns the receiver unchanged. A null receiver with a point gives a box of that
 * point alone. Both null give null.
 */
fun BoundingBox?.extendBounds(point: Point?): BoundingBox? {
    var newBounds = this
    point?.let {
        newBounds = if (newBounds == null) {
            // если bounds пустой, создаём его из точки
            BoundingBoxHelper.getBounds(point)
        } else {
            // если есть прошлые bounds, то расширяем их схлопнутыми из текущей точки
            BoundingBoxHelper.getBounds(newBounds!!, BoundingBoxHelper.getBounds(point))
        }
    }
    return newBounds
}
