/*
 * Copies lat and lon unchanged into the core Coordinate.
 */
@file:JvmName("CoordinateDTOKt")

package ru.renrevo.data.models.region

import ru.renrevo.core.model.region.Coordinate

fun CoordinateDTO.toCoordinate() = Coordinate(
    lat = lat,
    lon = lon
)
