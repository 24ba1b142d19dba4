package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.BasketItemOrderDetails
import ru.renrevo.data.models.product.toInputType

/**
 * actionGroup is converted only when present. inputType and product are non-null in the DTO, so
 * they are always converted.
 */
fun BasketItemOrderDetailsDTO.toBasketItemOrderDetails() = BasketItemOrderDetails(
    price = this.price,
    priceDiscount = this.priceDiscount,
    totalPrice = this.totalPrice,
    totalDiscountPrice = this.totalDiscountPrice,
    quantityFormatted = this.quantityFormatted,
    actionGroup = this.actionGroup?.toActionGroup(),
    completion = this.completion,
    confirmed = this.confirmed,
    quantityOrdered = this.quantityOrdered,
    quantityFact = this.quantityFact,
    quantityOffice = this.quantityOffice,
    inputType = this.inputType.toInputType(),
    isSlicing = this.isSlicing,
    slicingCost = this.slicingCost,
    insertedAction = this.insertedAction,
    totalDiscount = this.totalDiscount,
    product = this.product.toProductOrderDetails(),
    isSsg = this.isSsg,
    isSubstituted = this.isSubstituted,
)
