package ru.renrevo.data.models.region

import com.squareup.moshi.Json

/**
 * The regions list (GET /v4/data/regions/).
 */
data class RegionResponseDTO(
    @Json(name = "regions") val regions: List<RegionDTO>
)
