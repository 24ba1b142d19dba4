package ru.renrevo.core.model.region

import java.io.Serializable

data class Coordinate(
    val lat: Double,
    val lon: Double
) : Serializable {

    /** "lon,lat", the order the map service reads. */
    override fun toString(): String = "$lon,$lat"
}
