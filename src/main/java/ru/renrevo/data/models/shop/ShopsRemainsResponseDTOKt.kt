/*
 * Maps the network DTO to the core ShopsRemainsResponse model.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopsRemainsResponse

fun ShopsRemainsResponseDTO.toShopRemainsResponse() = ShopsRemainsResponse(
    shops = shops.map { it.toShopRemains() },
    region = region
)
