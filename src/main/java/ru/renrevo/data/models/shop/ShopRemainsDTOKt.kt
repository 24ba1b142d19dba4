/*
 * Converts a ShopRemainsDTO to the core ShopRemains, copying each field as it is and mapping the
 * coordinate through toCoordinate.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopRemains
import ru.renrevo.data.models.region.toCoordinate

internal fun ShopRemainsDTO.toShopRemains() = ShopRemains(
    id = id,
    coordinate = coordinate.toCoordinate(),
    address = address,
    remains = remains,
    distance = distance,
)
