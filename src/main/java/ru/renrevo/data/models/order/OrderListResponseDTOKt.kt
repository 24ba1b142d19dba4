/*
 * Maps a page of order summaries and its pager data into the core list response model.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderListResponse
import ru.renrevo.data.models.ordershort.toOrderShort
import ru.renrevo.data.models.paging.toPaging

fun OrderListResponseDTO.toOrderListResponse(): OrderListResponse = OrderListResponse(
    orders = orders.map { it.toOrderShort() },
    paging = paging.toPaging()
)
