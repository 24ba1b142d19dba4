/*
 * Wraps an optional list of carousels, which defaults to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarouselResponse(
    val carousel: List<CatalogCarousel>? = null
) : Serializable
