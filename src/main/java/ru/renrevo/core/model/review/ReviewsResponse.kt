/*
 * Wraps a single Reviews value, so each response carries exactly one review collection.
 */
package ru.renrevo.core.model.review

import java.io.Serializable

data class ReviewsResponse(
    val reviews: Reviews
) : Serializable
