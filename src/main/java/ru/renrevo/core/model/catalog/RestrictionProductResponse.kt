package ru.renrevo.core.model.catalog

import java.io.Serializable

/**
 * A product's ordering limits; null when it has none.
 */
data class RestrictionProductResponse(
    val restriction: ProductRestriction?
) : Serializable
