/*
 * Holds a price split into whole-number and fraction strings, as createPrice builds it.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

data class ProductCartPriceStructure(
    val intPrice: String,
    val floatPrice: String
)
