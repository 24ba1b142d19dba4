/*
 * Wraps one rating container together with its paging data in a single serializable value.
 */
package ru.renrevo.core.model.rating

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class RatingResponse(
    val rating: RatingContainer,
    val paging: Paging
) : Serializable
