/*
 * Joins product details with mutable purchase state (quantity, pack mode, basket and draft
 * response) and exposes the result through IPurchasable. The derived properties read details on
 * every access, so no value is cached.
 */
package ru.renrevo.app.ui.catalog.product.details

import java.io.Serializable
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productdetails.ProductDetails
import ru.renrevo.core.model.productshort.ActionProductShort
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class PurchasableProductDetails(
    val details: ProductDetails,
    override var quantity: Int,
    var isPackMode: Boolean,
    var basket: Basket?,
    var beamDraftResponse: BeamDraftResponse?,
    val promoDialogTemplate: PromoDialogTemplate?
) : IPurchasable, Serializable {

    override val alcohol: Boolean?
        get() = details.isAlco
    override val id: String
        get() = details.id
    /**
     * True only when remaining-date data exists and its input type is weight-based; missing data
     * gives false.
     */
    val isWeighted: Boolean
        get() = details.dateRemains?.inputType == InputType.WEIGHT_BASED
    /**
     * Pack status depends only on whether ssgPrice is present, not on isPackMode.
     */
    override val isPack: Boolean
        get() = details.ssgPrice != null
    override val isAvailableOnline: Boolean
        get() = details.inBeam
    val count: Int
        get() = quantity
    val dateRemains: DateRemains?
        get() = details.dateRemains
    /**
     * A new list is built on every read.
     */
    val actionProducts: List<ActionProductShort>
        get() = details.actions.map { it.toActionProductShort() }

}
