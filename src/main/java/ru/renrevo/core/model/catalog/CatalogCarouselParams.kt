/*
 * Carries an optional category id as a carousel's parameters, null when absent.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogCarouselParams(
    val categoryId: Int? = null
) : Serializable
