/*
 * Pairs one page of short order entries with the paging data that describes that page.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.core.model.paging.Paging

data class OrderListResponse(
    val orders : List<OrderShort>,
    val paging : Paging
): Serializable
