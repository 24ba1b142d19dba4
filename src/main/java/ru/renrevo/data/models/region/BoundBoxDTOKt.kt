/*
 * Maps a BoundBoxDTO to the core BoundBox by converting each corner with toCoordinate.
 */
@file:JvmName("BoundBoxDTOKt")

package ru.renrevo.data.models.region

import ru.renrevo.core.model.region.BoundBox

fun BoundBoxDTO.toBoundBox() = BoundBox(
    leftRestriction = leftRestriction.toCoordinate(),
    rightRestriction = rightRestriction.toCoordinate()
)
