/*
 * Serializable page of products: the items, required paging data, an optional promo dialog
 * template and an optional list title.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class ProductsResponse (
    val items: List<Product>,
    val paging: Paging,
    val promoDialogTemplate: PromoDialogTemplate?,
    val productListTitle: String?
) : Serializable
