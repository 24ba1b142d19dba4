/*
 * Groups a review list with two tag lists kept apart, reviewsTags and filterReviewsTags.
 */
package ru.renrevo.core.model.review

import java.io.Serializable

data class Reviews(
    val reviews: List<Review>,
    val reviewsTags: List<String>,
    val filterReviewsTags: List<String>
) : Serializable
