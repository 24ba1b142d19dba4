/*
 * Holds the category sections and products found by a search; both lists are non-null but may be
 * empty.
 */
package ru.renrevo.core.model.search

import java.io.Serializable
import ru.renrevo.core.model.catalog.Category
import ru.renrevo.core.model.product.Product

data class SearchResult(
    val sections: List<Category>,
    val products: List<Product>
) : Serializable
