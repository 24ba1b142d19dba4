package ru.renrevo.core.model.shop

import java.io.Serializable

data class Coord(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    /** "longitude,latitude", the order the map service reads. */
    override fun toString(): String = "$longitude,$latitude"
}
