/*
 * Serializable basket line item holding a BasketProduct, its unit and total prices, and its
 * quantities. Several quantity fields and totalDiscountPrice are var, so they can change after
 * construction. inputType chooses how quantity is scaled through quantityMultiplier.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.product.InputType

data class BasketItem(
    val id: String,
    val product: BasketProduct,
    val availableForOrder: Boolean,
    val availableDate: Date? = null,
    val availableForShop: Boolean,
    val price: Double,
    val discountPrice: Double,
    val discount: Double,
    val totalPrice: Double,
    var totalDiscountPrice: Double,
    val totalDiscount: Double,
    var quantity: Double,
    var quantityExt: Int,
    var quantityPack: Int? = null,
    val kglAdd: String? = null,
    var isSlicing: Boolean = false,
    val slicingCost: Double? = null,
    val isSsg: Boolean? = null,
    val isSubstituted: Boolean? = null,
    val canSubstitute: Boolean? = null,
    val inputType: InputType,
    var quantityFormatted: Double,
    val units: String,
) : Serializable {

    /**
     * Recomputed on every read from inputType: 1.0 for item-based input and 0.1 for weight-based
     * input.
     */
    val quantityMultiplier: Double
        get() = when (inputType) {
            InputType.ITEM_BASED -> 1.0
            InputType.WEIGHT_BASED -> 0.1
            // Falls back to 0.0 when the product's dateRemains chain yields null, which makes the
            // multiplier zero.
            InputType.ITEM_WEIGHT_BASED -> product.dateRemains?.avgWeight ?: 0.0
        }
}
