/*
 * Converts coordinates between the DTO and the core Coord model, field for field.
 */
@file:JvmName("CoordDTOKt")

package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.Coord

fun CoordDTO.toCoord() = Coord(lat, lng)

fun Coord.toCoordDTO() = CoordDTO(
    lat = latitude,
    lng = longitude,
)
