/*
 * Holds the filter list and product count from a catalog filter response; both are required
 * non-null properties.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.filter.FilterDTO

@JsonClass(generateAdapter = true)
data class CatalogFiltersResponseDTO(
    @Json(name = "filters")
    val filters: List<FilterDTO>,
    @Json(name = "productCount")
    val productCount: Int,
)
