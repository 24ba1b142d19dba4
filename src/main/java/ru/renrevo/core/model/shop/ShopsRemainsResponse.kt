/*
 * Groups ShopRemains entries with a region number; both fields are required and read-only.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopsRemainsResponse (
    val shops:  List<ShopRemains>,
    val region: Int
):Serializable
