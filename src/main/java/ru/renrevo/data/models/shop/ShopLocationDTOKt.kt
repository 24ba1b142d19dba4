/*
 * Maps between the network DTO and the core ShopLocation model in both directions, turning the
 * departments object into a flat shops list and back; a round trip can drop duplicate brands and
 * lastPickupShop.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.Brand
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Shops appear in meat, rest, kp order with null entries skipped, and a null departments gives an
 * empty list; lastPickupShop false becomes null.
 */
fun ShopLocationDTO.toShopLocation(): ShopLocation = ShopLocation(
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
    shops = buildList {
        departments?.meat?.toShopDetails()?.let(::add)
        departments?.rest?.toShopDetails()?.let(::add)
        departments?.kp?.toShopDetails()?.let(::add)
    },
    isDefault = isDefault,
    distance = distance,
    userShop = userShop,
    lastPickupShop = if (lastPickupShop == true) true else null,
)

/**
 * Only the first shop of each brand is kept and departments is always built, even if all three are
 * null; lastPickupShop takes the constructor default, and distance and userShop are set
 * afterwards.
 */
fun ShopLocation.toShopLocationDTO(): ShopLocationDTO {
    return ShopLocationDTO(
        id = id,
        number = number,
        coords = coords.toCoordDTO(),
        region = region,
        city = city,
        subwayColor = subwayColor,
        subwayStation = subwayStation,
        subwayLine = subwayLine,
        hasBadge = hasBadge,
        hasParking = hasParking,
        departments = DepartmentsDTO(
            meat = shops.firstOrNull { it.type == Brand.MIASNOV }?.toShopDetailsDTO(),
            rest = shops.firstOrNull { it.type == Brand.OTDOHNI }?.toShopDetailsDTO(),
            kp = shops.firstOrNull { it.type == Brand.KP }?.toShopDetailsDTO(),
        ),
        ttTypeIcons = ttTypeIcons.map { it.toTTTypeDataDTO() },
        address = address,
        isDefault = isDefault,
    ).apply {
        distance = this@toShopLocationDTO.distance
        userShop = this@toShopLocationDTO.userShop
    }
}
