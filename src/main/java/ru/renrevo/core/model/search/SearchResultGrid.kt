/*
 * Grid form of a search result: sections use CategoryGrid rather than Category, and only offers
 * may be null.
 */
package ru.renrevo.core.model.search

import java.io.Serializable
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.promotion.Promotion

data class SearchResultGrid(
    val sections: List<CategoryGrid>,
    val products: List<Product>,
    val offers: List<Promotion>?
) : Serializable
