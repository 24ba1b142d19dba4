/*
 * Holds the list of regions read from JSON.
 */
package ru.renrevo.data.models.region

import com.squareup.moshi.Json

data class RegionResponseDTO(
    @Json(name = "regions") val regions: List<RegionDTO>
)
