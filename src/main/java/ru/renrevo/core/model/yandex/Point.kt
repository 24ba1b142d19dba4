package ru.renrevo.core.model.yandex

import java.io.Serializable

/**
 * A point the geocoder found, in degrees.
 */
data class Point(
    val longitude: Double,
    val latitude: Double
) : Serializable
