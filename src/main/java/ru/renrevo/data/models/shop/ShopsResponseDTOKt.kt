/*
 * Maps ShopsResponseDTO to the core model; a null userShops stays null and does not become an
 * empty list.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopsResponse
import ru.renrevo.data.models.paging.toPaging

fun ShopsResponseDTO.toShopsResponse() = ShopsResponse(
    shops = shops.map { it.toShopLocation() },
    userShops = userShops?.map { it.toShopLocation() },
    paging = paging.toPaging()
)
