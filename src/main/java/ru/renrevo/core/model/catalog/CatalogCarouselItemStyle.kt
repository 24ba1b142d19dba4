/*
 * Holds optional background and text colour strings for a carousel item.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarouselItemStyle(
    val bgColor: String? = null,
    val textColor: String? = null
) : Serializable
