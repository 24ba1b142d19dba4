/*
 * Mutable shop description with a brand, product flags and working times; among the flags, only
 * hasCcCafe is nullable.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopDetails(
    var title: String?,
    var type: Brand?,
    var hasMeat: Boolean,
    var hasCcCafe: Boolean?,
    var hasMilk: Boolean,
    var hasBread: Boolean,
    var hasFruit: Boolean,
    var hasCoffee: Boolean,
    var hasCheese: Boolean,
    var is24Delivery: Boolean,
    var workTime: String?,
    var pickupTime: String?
): Serializable
