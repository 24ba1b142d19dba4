/*
 * Holds a list of ratings with an optional start date and end date; either may be null.
 */
package ru.renrevo.core.model.rating

import java.io.Serializable
import java.util.Date

data class RatingContainer(
    val dateStart: Date?,
    val dateEnd: Date?,
    val items: List<Rating>
) : Serializable
