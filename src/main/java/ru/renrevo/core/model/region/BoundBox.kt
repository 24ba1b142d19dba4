/*
 * Serializable pair of coordinates; only rightRestriction is var, so it alone can be reassigned.
 */
package ru.renrevo.core.model.region

import java.io.Serializable

data class BoundBox(
    val leftRestriction: Coordinate,
    var rightRestriction: Coordinate
) : Serializable
