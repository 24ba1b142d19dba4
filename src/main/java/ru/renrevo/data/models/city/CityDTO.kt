/*
 * Reads cities from JSON and converts between CityDTO and the core City in both directions,
 * copying id, name and regionId.
 */
package ru.renrevo.data.models.city

import com.squareup.moshi.Json
import ru.renrevo.core.model.shop.City

data class CityDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "regionId") val regionId: Int
)

data class CitiesResponseDTO(
    @Json(name = "cities") val cities: List<CityDTO>
)

fun CityDTO.toCity() = City(id = id, name = name, regionId = regionId)

fun City.toCityDTO() = CityDTO(id = id, name = name, regionId = regionId)
