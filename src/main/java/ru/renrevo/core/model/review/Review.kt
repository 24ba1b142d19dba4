/*
 * Serializable product review with a rating, optional message and tags, whose answers are
 * themselves reviews and so can nest.
 */
package ru.renrevo.core.model.review

import java.io.Serializable
import java.util.Date

data class Review(
    val id: String,
    val reviewToId: Int?,
    val productId: String,
    val ownerName: String,
    val rating: Double,
    val message: String?,
    val createdAt: Date,
    val isManager: Boolean,
    val answers: List<Review>,
    val tags: List<String>
) : Serializable
