/*
 * Gives a carousel an optional title and optional parameters, both defaulting to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarousel(
    val titleCarousel: String? = null,
    val params: CatalogCarouselParams? = null
) : Serializable
