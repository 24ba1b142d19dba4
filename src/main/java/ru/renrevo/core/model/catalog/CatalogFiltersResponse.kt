/*
 * Bundles a list of filters with a product count, both of them required.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.filter.Filter

data class CatalogFiltersResponse(
    val filters: List<Filter>,
    val productCount: Int
) : Serializable
