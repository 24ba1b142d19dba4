/*
 * Converts shop details between the data-layer DTO and the core ShopDetails model, mapping the
 * brand with toBrand and toBrandDTO and copying the other fields by name.
 */
@file:JvmName("ShopDetailsDTOKt")

package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopDetails
import ru.renrevo.data.models.catalog.toBrand
import ru.renrevo.data.models.catalog.toBrandDTO

/**
 * Absent or null flags become false. title, type, workTime and pickupTime stay nullable.
 */
internal fun ShopDetailsDTO.toShopDetails(): ShopDetails = ShopDetails(
    title = title,
    type = type?.toBrand(),
    hasMeat = hasMeat ?: false,
    hasCcCafe = hasCcCafe ?: false,
    hasMilk = hasMilk ?: false,
    hasBread = hasBread ?: false,
    hasFruit = hasFruit ?: false,
    hasCoffee = hasCoffee ?: false,
    hasCheese = hasCheese ?: false,
    is24Delivery = is24Delivery ?: false,
    workTime = workTime,
    pickupTime = pickupTime
)

/**
 * Flags pass through unchanged, and type is converted only when non-null. toShopDetails has
 * already turned null flags into false, so a DTO to model to DTO round trip does not keep null.
 */
internal fun ShopDetails.toShopDetailsDTO(): ShopDetailsDTO = ShopDetailsDTO(
    title = title,
    type = type?.toBrandDTO(),
    hasMeat = hasMeat,
    hasCcCafe = hasCcCafe,
    hasMilk = hasMilk,
    hasBread = hasBread,
    hasFruit = hasFruit,
    hasCoffee = hasCoffee,
    hasCheese = hasCheese,
    is24Delivery = is24Delivery,
    workTime = workTime,
    pickupTime = pickupTime
)
