/*
 * Holds one filter selection: a set of brand filters together with its tag.
 */
package ru.renrevo.app.ui.promotions.filter

import ru.renrevo.core.model.filter.BrandsFilters

data class FilterSelected(
    val tag: String,
    val filters: BrandsFilters
    )
