/*
 * Pairs optional header info with a list of found items, both null by default.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopRemainsFound(
    val info: ShopRemainsFoundInfo? = null,
    val items: List<ShopRemainsFoundItem>? = null
):Serializable
