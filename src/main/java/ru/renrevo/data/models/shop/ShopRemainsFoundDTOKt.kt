/*
 * Maps the data-layer DTOs to the core model types field by field, carrying nulls through: a null
 * info or items stays null, and each item keeps only its id.
 */
@file:JvmName("ShopRemainsFoundDTOKt")

package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopRemainsFound
import ru.renrevo.core.model.shop.ShopRemainsFoundInfo
import ru.renrevo.core.model.shop.ShopRemainsFoundItem

fun ShopRemainsFoundDTO.toShopRemainsFound() =
    ShopRemainsFound(
        info?.toShopRemainsFoundInfoDTO(),
        items?.map(ShopRemainsFoundItemDTO::toShopRemainsFoundItem)
    )

fun ShopRemainsFoundInfoDTO.toShopRemainsFoundInfoDTO() =
    ShopRemainsFoundInfo(
        title,
        subTitle
    )

fun ShopRemainsFoundItemDTO.toShopRemainsFoundItem() =
    ShopRemainsFoundItem(
        id
    )
