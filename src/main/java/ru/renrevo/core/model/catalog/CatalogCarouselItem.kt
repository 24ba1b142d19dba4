/*
 * Describes one carousel entry as a required integer id with an optional name, style, picture and
 * action.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarouselItem(
    val id: Int,
    val name: String?,
    val style: CatalogCarouselItemStyle?,
    val picture: String?,
    val action: CatalogTabAction?
) : Serializable
