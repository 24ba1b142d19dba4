/*
 * Maps rating DTOs to core models. The container mapper copies both dates and converts each item
 * with toRating, keeping the list order.
 */
@file:JvmName("RatingResponseDTOKt")

package ru.renrevo.data.models.rating

import ru.renrevo.core.model.rating.RatingContainer
import ru.renrevo.core.model.rating.RatingResponse
import ru.renrevo.data.models.paging.toPaging

fun RatingResponseDTO.toRatingResponse() = RatingResponse(
    rating = rating.toRatingContainer(),
    paging = paging.toPaging(),
)

fun RatingContainerDTO.toRatingContainer() = RatingContainer(
    dateStart = dateStart,
    dateEnd = dateEnd,
    items = items.map { it.toRating() }
)
