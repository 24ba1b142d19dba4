/*
 * Shop entry with location, pickup and delivery details, and per-item stock remains.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

/**
 * All fields have defaults, so RemainsShop() is valid; items starts as an empty list but can still
 * be set to null.
 */
data class RemainsShop(
    val id: String? = null,
    val number: Int? = null,
    val address: String? = null,
    val pickupTimeEnd: String? = null,
    val deliveryCost: String? = null,
    val inBasket: Int? = null,
    val inShop: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val items: List<ProductRemains>? = emptyList()
): Serializable
