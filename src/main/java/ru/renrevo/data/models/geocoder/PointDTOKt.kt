/*
 * Maps lon to longitude and lat to latitude of the core Point.
 */
package ru.renrevo.data.models.geocoder

import ru.renrevo.core.model.yandex.Point

fun PointDTO.toPoint(): Point = Point(
  longitude = lon,
  latitude = lat
)
