/*
 * Maps the cheque response DTO tree into core model types. The response converts its nested
 * cheque, the cheque converts its shop, transactions, positions and discount details, and each
 * position converts its product. Lists are mapped element by element, so order is kept and an
 * empty list stays empty. All other fields pass through unchanged.
 */
@file:JvmName("ChequeDetailsResponseDTOKt")

package ru.renrevo.data.models.cheque

import ru.renrevo.core.model.cheque.ChequeDetails
import ru.renrevo.core.model.cheque.ChequeDetailsProduct
import ru.renrevo.core.model.cheque.ChequeDetailsProductItem
import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.cheque.DiscountDetails
import ru.renrevo.core.model.cheque.ShopChequeLocation
import ru.renrevo.data.models.history.toTransaction
import ru.renrevo.data.models.shop.toCoord

fun ChequeDetailsResponseDTO.toChequeDetailsResponse(): ChequeDetailsResponse =
    ChequeDetailsResponse(
        displayDate,
        check.toChequeDetails()
    )

/**
 * Arguments are positional and must follow the ChequeDetails constructor order; transactions are
 * converted by toTransaction from the history models package.
 */
fun ChequeDetailsDTO.toChequeDetails(): ChequeDetails =
    ChequeDetails(
        shop.toShopChequeLocation(),
        number,
        sum,
        sumPrice,
        discount,
        kglAdd,
        totalWeight,
        transactions.map { it.toTransaction() },
        positions.map { it.toChequeDetailsProductItem() },
        discountDetail.map { it.toDiscountDetails() },
        canRepeatOrder,
        parentOrderId
    )

/**
 * Coordinates are converted by toCoord from the shop models package, while the address is passed
 * through as is.
 */
fun ShopChequeLocationDTO.toShopChequeLocation(): ShopChequeLocation =
    ShopChequeLocation(coords.toCoord(), address)

fun ChequeDetailsProductItemDTO.toChequeDetailsProductItem(): ChequeDetailsProductItem =
    ChequeDetailsProductItem(
        id,
        quantity,
        quantityExt,
        summary,
        summaryPrice,
        productPrice,
        productDiscountPrice,
        discount,
        product.toChequeDetailsProduct(),
        action
    )

fun ChequeDetailsProductDTO.toChequeDetailsProduct(): ChequeDetailsProduct =
    ChequeDetailsProduct(
        id,
        name,
        active,
        imagesResized
    )

fun DiscountDetailsDTO.toDiscountDetails(): DiscountDetails =
    DiscountDetails(
        title,
        value
    )
