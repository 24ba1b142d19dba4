/*
 * Top-level response pairing the rating container with paging data; both fields are required in
 * the JSON.
 */
package ru.renrevo.data.models.rating

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO

@JsonClass(generateAdapter = true)
data class RatingResponseDTO(
    @Json(name = "rating") val rating: RatingContainerDTO,
    @Json(name = "pager") val paging: PagingDTO
)
