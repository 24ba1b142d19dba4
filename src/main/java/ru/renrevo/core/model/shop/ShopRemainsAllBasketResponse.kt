/*
 * Wraps RemainsShop entries; shops defaults to an empty list but can still be null.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopRemainsAllBasketResponse(
    val shops: List<RemainsShop>? = listOf()
):Serializable
