/*
 * A named, numbered group of CatalogGridSectionItem entries; every field is nullable.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogGridSection(
    val id: Int? = null,
    val name: String? = null,
    val catalogCarouselList: List<CatalogGridSectionItem>? = null
) : Serializable
