package ru.renrevo.core.model.region

import java.io.Serializable

data class Coordinate(
    val lat: Double,
    val lon: Double
) : Serializable {

    /** "lon,lat", the order the map service reads. */
    override fun toString(): String = "$lon,$lat"

    companion object {
        /** The centre of a served region (77 Moscow, 52 Nizhny Novgorod); any other or no code gets 52's. */
        fun forRegion(regionId: Int?): Coordinate =
            if (regionId == 77) Coordinate(55.755826, 37.617300) else Coordinate(56.326887, 44.005986)
    }
}
