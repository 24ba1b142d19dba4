/*
 * Holds a required latitude and longitude pair read from JSON; Serializable for Java
 * serialization.
 */
package ru.renrevo.data.models.region

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CoordinateDTO(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double
) : Serializable
