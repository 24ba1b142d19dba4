/*
 * Catalog filter state; the defaults are zero products, popular sort and no filters.
 */
package ru.renrevo.app.ui.catalog

import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.product.ProductSort

data class CatalogFilter(
    val productCount: Int = 0,
    val sort: ProductSort = ProductSort.POPULAR,
    val filters: List<Filter> = emptyList()
)
