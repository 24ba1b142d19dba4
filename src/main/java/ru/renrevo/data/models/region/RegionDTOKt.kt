/*
 * Maps a RegionDTO to the core Region; a missing bounding box stays null.
 */
@file:JvmName("RegionDTOKt")

package ru.renrevo.data.models.region

import ru.renrevo.core.model.region.Region

fun RegionDTO.toRegion() = Region(
    id = id,
    name = name,
    boundingBox = boundingBox?.toBoundBox()
)
