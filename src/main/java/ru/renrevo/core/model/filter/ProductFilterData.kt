/*
 * Holds the serializable product list settings: sort order, selected filters and optional flags,
 * with a factory for the starting state.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable
import ru.renrevo.core.model.product.ProductSort

data class ProductFilterData(
    var sort: ProductSort,
    var filters: List<Filter>?,
    val includeSubDirectory: Boolean?,
    val availableToday: Boolean?,
    var onlyNew: Boolean?,
    val productListMainScreen: Int?,
    val countSelectedFilters: Int? = null,
    var categoryId: Int? = 0,
    val shortened: Boolean?
) : Serializable {

    companion object {

        /**
         * Starts with popular sort and subdirectories included, and every other option null,
         * including categoryId, which replaces the constructor default of 0.
         */
        fun createDefault() = ProductFilterData(
            ProductSort.POPULAR,
            filters = null,
            includeSubDirectory = true,
            availableToday = null,
            onlyNew = null,
            productListMainScreen = null,
            countSelectedFilters = null,
            categoryId = null,
            shortened = null
        )
    }
}
