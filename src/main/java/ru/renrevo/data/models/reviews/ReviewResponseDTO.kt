/*
 * Maps the review DTOs read from JSON into the core model types, from the response wrapper down to
 * single reviews.
 */
package ru.renrevo.data.models.reviews

import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.Reviews
import ru.renrevo.core.model.review.ReviewsResponse

/**
 * Copies answers only one level deep: each answer becomes a Review with an empty answers list, so
 * any replies to that answer are dropped.
 */
fun ReviewDTO.toReview() = Review(
    id = id,
    reviewToId = reviewToId,
    productId = productId,
    ownerName = ownerName,
    rating = rating,
    message = message,
    createdAt = createdAt,
    isManager = isManager,
    answers = answers.map { it ->
        Review(
            id = it.id,
            reviewToId = it.reviewToId,
            productId = it.productId,
            ownerName = it.ownerName,
            rating = it.rating,
            message = it.message,
            createdAt = it.createdAt,
            isManager = it.isManager,
            answers = emptyList(),
            tags = it.tags
        )
    },
    tags = tags
)

fun ReviewsDTO.toReviews() = Reviews(
    reviews = reviews.map { it.toReview() },
    reviewsTags = reviewsTags,
    filterReviewsTags = filterReviewsTags

)

fun ReviewsResponseDTO.toReviewsResponse() = ReviewsResponse(
    reviews = reviews.toReviews()
)
