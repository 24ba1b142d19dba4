/*
 * UI state for one page of products: its page number, an optional total page count, and the items.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.product.Product

class ProductsPage(
    val currentPage: Int,
    val totalPages: Int?,
    val list: List<Product>
) : UiState()
