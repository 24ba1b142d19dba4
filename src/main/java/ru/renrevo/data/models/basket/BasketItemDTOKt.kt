/*
 * Maps a basket item DTO onto the core BasketItem, copying each field by name and converting the
 * nested product and the input type through their own mappers.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.data.models.product.toInputType

/**
 * This is a one-to-one copy: no field is checked, defaulted or recomputed, so totals, discounts
 * and quantities reach the core model exactly as the DTO holds them.
 */
fun BasketItemDTO.toBasketItem() = BasketItem(
    id = id,
    product = product.toBasketProduct(),
    availableForOrder = availableForOrder,
    availableDate = availableDate,
    availableForShop = availableForShop,
    price = price,
    discountPrice = discountPrice,
    discount = discount,
    totalPrice = totalPrice,
    totalDiscountPrice = totalDiscountPrice,
    totalDiscount = totalDiscount,
    quantity = quantity,
    quantityExt = quantityExt,
    quantityPack = quantityPack,
    kglAdd = kglAdd,
    isSlicing = isSlicing,
    slicingCost = slicingCost,
    isSsg = isSsg,
    isSubstituted = isSubstituted,
    canSubstitute = canSubstitute,
    inputType = inputType.toInputType(),
    quantityFormatted = quantityFormatted,
    units = units
)
