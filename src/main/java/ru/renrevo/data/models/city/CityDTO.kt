package ru.renrevo.data.models.city

import com.squareup.moshi.Json
import ru.renrevo.core.model.shop.City

/**
 * The cities list (GET /v4/data/cities/); a city is also kept as JSON in the preferences.
 */
data class CitiesResponseDTO(
    @Json(name = "cities") val cities: List<CityDTO>
)

data class CityDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "regionId") val regionId: Int
)

fun CityDTO.toCity(): City = City(id = id, name = name, regionId = regionId)

fun City.toCityDTO(): CityDTO = CityDTO(id = id, name = name, regionId = regionId)
