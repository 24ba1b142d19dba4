/*
 * Converts a RatingDTO to the core Rating, copying totals and measure as-is and mapping product
 * through toProduct.
 */
package ru.renrevo.data.models.rating

import ru.renrevo.core.model.rating.Rating
import ru.renrevo.data.models.product.toProduct

fun RatingDTO.toRating(): Rating =
    with(this) {
        Rating(
            summaryCount = summaryCount,
            summaryPrice = summaryPrice,
            measure = measure,
            product = product.toProduct()
        )
    }
