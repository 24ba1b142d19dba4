/*
 * Bundles one product's details with an optional promo dialog template, so both can be serialized
 * and passed as one object.
 */
package ru.renrevo.core.model.productdetails

import java.io.Serializable
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class ProductDetailsResponse(
    val item: ProductDetails,

    val promoDialogTemplate: PromoDialogTemplate?
) : Serializable
