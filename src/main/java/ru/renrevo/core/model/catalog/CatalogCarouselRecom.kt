/*
 * Pairs an optional name with an optional list of carousel items.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarouselRecom(
    val name: String? = null,
    val catalogCarouselList: List<CatalogCarouselItem>? = null
) : Serializable
