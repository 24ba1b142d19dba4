/*
 * Holds one page of order summaries with its pager data, and both keys must be present and
 * non-null in JSON.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.ordershort.OrderShortDTO
import ru.renrevo.data.models.paging.PagingDTO

@JsonClass(generateAdapter = true)
data class OrderListResponseDTO(
    @Json(name = "orders") val orders: List<OrderShortDTO>,
    @Json(name = "pager") val paging: PagingDTO
)
