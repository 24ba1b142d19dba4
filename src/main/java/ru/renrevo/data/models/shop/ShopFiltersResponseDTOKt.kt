/*
 * Maps the shops-filter response DTO to the core model, converting each shop with toShopFilter in
 * list order and copying shopsCount unchanged.
 */
@file:JvmName("ShopFiltersResponseDTOKt")

package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopsFiltersResponse
import ru.renrevo.data.models.filter.toShopFilter

internal fun ShopsFiltersResponseDTO.toShopsFiltersResponse() = ShopsFiltersResponse(shops.map { it.toShopFilter() }, shopsCount)
