/*
 * One page of offer badges with its Paging and an optional new-offers count.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class OfferBadgeResponse(
    val offerBadge: List<OfferBadge>,
    val newOffersCount: Int?,
    val paging: Paging
): Serializable
