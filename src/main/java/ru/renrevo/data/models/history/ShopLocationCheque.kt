/*
 * Maps a ShopLocationChequeDTO onto the core ShopLocationCheque model, copying scalar fields as
 * they are and converting the coordinates, type icons and shops through the shop-model mappers.
 */
package ru.renrevo.data.models.history

import ru.renrevo.core.model.cheque.ShopLocationCheque
import ru.renrevo.data.models.shop.toCoord
import ru.renrevo.data.models.shop.toShopDetails
import ru.renrevo.data.models.shop.toTTTypeData

/**
 * Each list keeps its order and length, because every element is mapped one by one.
 */
fun ShopLocationChequeDTO.toShopLocationCheque() =
    ShopLocationCheque(
        id = id,
        region = region,
        city = city,
        coords = coords.toCoord(),
        address = address,
        subwayStation = subwayStation,
        subwayLine = subwayLine,
        subwayColor = subwayColor,
        hasBadge = hasBadge,
        hasParking = hasParking,
        number = number,
        ttTypeIcons = ttTypeIcons.map { it.toTTTypeData() },
        shops = shops.map { it.toShopDetails() },
        isDefault = isDefault
    )
